package br.com.elberex.cid10b.CIDMobile.beans;

import br.com.elberex.cid10b.R;

/**
 * Representa um capitulo da CID-10.
 */
public class Capitulo extends Elemento {

	public Capitulo() {
		super();
	}

	/**
	 * Sets the document as parent, so names given later through setNome are registered in that
	 * document's name set.
	 */
	public Capitulo(final CidDocument cidDocument) {
		super(cidDocument);
	}

	/**
	 * Construtor parametrizado.
	 * 
	 * @param cod Codigo do Capitulo.
	 * @param nome Nome do Capitulo.
	 */
	public Capitulo(final String cod, final String nome) {
		// Assigns code and name directly without setNome, so nothing is registered and no parent
		// is set.
		super(cod, nome);
	}

	@Override
	public int getIcone() {
		return R.drawable.capitulo;
	}
	
}
