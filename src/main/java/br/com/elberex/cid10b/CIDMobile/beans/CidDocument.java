/*
 * Root Elemento of the tree: it reports itself as its own parent and has the fixed name CID.
 */
package br.com.elberex.cid10b.CIDMobile.beans;

import br.com.elberex.cid10b.R;

import java.util.Set;
import java.util.TreeSet;

public class CidDocument extends Elemento {

	private Set<String> nomesDisponíveis = new TreeSet<String>();

	public CidDocument() {
		super(null);
	}

	@Override
	public Elemento getPai() {
		return this;
	}

	@Override
	public String getNome() {
		return "CID";
	}
	
	@Override
	protected void registrar(final String nome) {
		// This overrides Elemento.registrar without climbing further; the TreeSet keeps names
		// sorted and collapses duplicates.
		this.nomesDisponíveis.add(nome);
	}
	
	public Set<String> getNomesDisponíveis() {
		return this.nomesDisponíveis;
	}

	@Override
	public int getIcone() {
		return R.drawable.capitulo;
	}

}
