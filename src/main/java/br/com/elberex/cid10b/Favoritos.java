/*
 * Lists the favourite elements, reloading them from ElementoDAO in onResume rather than onCreate,
 * so that favourites toggled on a detail screen show up when the user returns.
 */
package br.com.elberex.cid10b;

import android.os.Bundle;

import br.com.elberex.cid10b.CIDMobile.beans.Elemento;
import br.com.elberex.cid10b.behaviour.Listador;
import br.com.elberex.cid10b.dao.ElementoDAO;

import java.util.Collection;

public class Favoritos extends Listador {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.title_favorites));
	}

	@Override
	protected void onResume() {
		super.onResume();
		Collection<Elemento> conteudoLista = ElementoDAO.getInstance(getApplicationContext()).obterFavoritos();
		
		popularResultados(conteudoLista);
	}
}
