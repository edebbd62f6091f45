/*
 * Fills the list with all chapters as the browsing root, then shows SimpleEula's dialog.
 */
package br.com.elberex.cid10b;

import android.os.Bundle;

import br.com.elberex.cid10b.CIDMobile.beans.Capitulo;
import br.com.elberex.cid10b.behaviour.Listador;
import br.com.elberex.cid10b.dao.ElementoDAO;
import br.com.elberex.cid10b.util.SimpleEula;

import java.util.Collection;

public class Navegar extends Listador {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taking the same lock as DbBuilder.run makes this read wait until any database copy in
		// progress has finished.
		synchronized (DbBuilder.class) {
			Collection<Capitulo> conteudoLista = ElementoDAO.getInstance(getApplicationContext()).obterCapitulos();
			popularResultados(conteudoLista);
		}
		
		new SimpleEula(this).show();
		
	}

	
}
