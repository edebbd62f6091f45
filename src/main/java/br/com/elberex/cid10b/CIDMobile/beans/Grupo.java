package br.com.elberex.cid10b.CIDMobile.beans;

import br.com.elberex.cid10b.R;

/**
 * Artefato de organizacao da CID-10. 
 */
public class Grupo extends Elemento {

	public Grupo() {
		super();
	}

	public Grupo(final Elemento elemento) {
		super(elemento);
	}

	/**
	 * Construtor parametrizado.
	 * @param cod
	 * @param nom
	 */
	public Grupo(final String cod, final String nom) {
		super(null);
		this.setCod(cod);
		this.setNome(nom);
	}
	
	@Override
	public int getIcone() {
		return R.drawable.grupo;
	}
	
	
}
