/*
 * Adapts a list of Elemento beans for a ListView. The collection given is copied into the
 * adapter's own list once, at construction. Each row is a TextView with the element's name and its
 * icon drawn to the left.
 */
package br.com.elberex.cid10b.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.elberex.cid10b.CIDMobile.beans.Elemento;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Lists elements, a row each with the element's icon and name.
 */
public class ElementoAdapter extends BaseAdapter {

	private final Context context;
	private final List<Elemento> elementos;

	public ElementoAdapter(final Context context, final Collection<? extends Elemento> elementos) {
		this.context = context;
		// The copy keeps later changes to the caller's collection from altering rows the ListView
		// already counted. A null collection throws NullPointerException here.
		this.elementos = new ArrayList<Elemento>(elementos);
	}

	@Override
	public int getCount() {
		return elementos.size();
	}

	@Override
	public Object getItem(final int position) {
		return elementos.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// The row position serves as the id.
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// A recycled row is cast back to TextView, so this adapter's rows must all be TextViews.
		// Every property below is set on each call, so nothing carries over from the element the
		// row showed before.
		TextView linha = convertView == null ? new TextView(context) : (TextView) convertView;
		Elemento elemento = elementos.get(position);
		linha.setText(elemento.getNome());
		// getIcone is used as a drawable resource id for the left side. A 0 for the other three
		// sides means no drawable there.
		linha.setCompoundDrawablesWithIntrinsicBounds(elemento.getIcone(), 0, 0, 0);
		// Padding values are raw pixels, not dp.
		linha.setCompoundDrawablePadding(8);
		linha.setPadding(8, 16, 8, 16);
		return linha;
	}
}
