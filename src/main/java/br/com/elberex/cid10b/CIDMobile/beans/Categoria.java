/*
 * Elemento subclass mapped to type C; it can take a parent and shows the categoria icon.
 */
package br.com.elberex.cid10b.CIDMobile.beans;

import br.com.elberex.cid10b.R;

public class Categoria extends Elemento {

	public Categoria() {
	}

	public Categoria(final Elemento pai) {
		super(pai);
	}

	@Override
	public int getIcone() {
		return R.drawable.categoria;
	}
	
}
