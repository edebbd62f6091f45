/*
 * Reacts to taps on a list backed by ElementoAdapter by opening the Detalhar screen for the tapped
 * Elemento, passing its code from the activity given at construction.
 */
package br.com.elberex.cid10b.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import br.com.elberex.cid10b.CIDMobile.beans.Elemento;
import br.com.elberex.cid10b.Detalhar;
import br.com.elberex.cid10b.adapter.ElementoAdapter;
import br.com.elberex.cid10b.behaviour.BaseActivity;

public class ElementoListener implements AdapterView.OnItemClickListener {

	Activity activity;

	public ElementoListener(Activity act){
		this.activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The list must use an ElementoAdapter, or this cast throws ClassCastException.
		ElementoAdapter adapter = (ElementoAdapter) parent.getAdapter();
		Elemento elemento = (Elemento) adapter.getItem(position);

		Intent intent = new Intent(activity.getApplicationContext(), Detalhar.class);
		// Detalhar gets the element code under ID_ELEMENTO, so the receiving side must use the
		// same key string.
		intent.putExtra(BaseActivity.ID_ELEMENTO, elemento.getCod());
		// Started from the activity itself, so no new-task flag is needed.
		activity.startActivity(intent);

	}
}
