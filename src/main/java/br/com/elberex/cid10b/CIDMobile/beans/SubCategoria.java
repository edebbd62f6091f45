/*
 * Elemento subclass mapped to type S, with an optional parent; it reuses the categoria drawable as
 * its icon.
 */
package br.com.elberex.cid10b.CIDMobile.beans;

import br.com.elberex.cid10b.R;

public class SubCategoria extends Elemento {

	public SubCategoria() {
	}

	public SubCategoria(final Elemento elemento) {
		super(elemento);
	}

	@Override
	public int getIcone() {
		return R.drawable.categoria;
	}

}
