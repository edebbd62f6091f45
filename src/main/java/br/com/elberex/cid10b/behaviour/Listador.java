/*
 * Base for list screens: a subclass passes in a collection of elements and gets either the
 * empty-list layout or a filterable ListView with ElementoAdapter and ElementoListener.
 */
package br.com.elberex.cid10b.behaviour;

import android.widget.ListView;

import br.com.elberex.cid10b.R;
import br.com.elberex.cid10b.adapter.ElementoAdapter;
import br.com.elberex.cid10b.listener.ElementoListener;

import java.util.Collection;

public abstract class Listador extends BaseActivity {

	/**
	 * This replaces the whole content view on each call, so it can be called again with new
	 * results; a null collection throws at isEmpty.
	 */
	protected void popularResultados(final Collection conteudoLista) {
    	if (conteudoLista.isEmpty()) {
    		this.setContentView(R.layout.lista_vazia);
    	} else {

    		this.setContentView( R.layout.listar );
    		ListView resultList = (ListView) this.findViewById(R.id.resultList);
    		ElementoAdapter elementoAdapter = new ElementoAdapter(this, conteudoLista);
			resultList.setAdapter(elementoAdapter);
			resultList.setTextFilterEnabled(true);
			resultList.setOnItemClickListener(new ElementoListener(this));
    	}
	}

}
