/*
 * Handles two intents. A search action runs Pesquisador off the UI thread and passes the collected
 * matches to fillResults. A view action opens Detalhar for the code in the data URI's last path
 * segment and closes itself. fillResults shows a not-found message that finishes the activity when
 * dismissed, jumps straight to Detalhar when there is exactly one match, or lists several matches.
 */
package br.com.elberex.cid10b;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import br.com.elberex.cid10b.CIDMobile.beans.Elemento;
import br.com.elberex.cid10b.behaviour.Listador;
import br.com.elberex.cid10b.dao.ElementoDAO;

import java.util.ArrayList;
import java.util.Collection;

public class Pesquisar extends Listador {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		Intent intent = getIntent();
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
        	// The loading dialog stays up while Pesquisador runs, and fillResults dismisses it.
        	showDialog(DIALOG_LOADING);
            String query = intent.getStringExtra(SearchManager.QUERY);
            Pesquisador pesquisador = new Pesquisador();
            pesquisador.execute(new String[]{query});
        }
		
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // The view intent must carry data; for example, a URI ending in /A00 yields the code
            // A00.
            String cod = intent.getData().getLastPathSegment();
            Intent i=new Intent(getApplicationContext(), Detalhar.class);
        	i.putExtra(ID_ELEMENTO, cod);
        	startActivity(i);
        	finish();
        }
	}

	public void fillResults(Collection resultados) {
		// Dismissed unconditionally, so fillResults must only follow showDialog(DIALOG_LOADING).
		dismissDialog(DIALOG_LOADING);
		int size = resultados.size();
	    if (size == 0) {
			//DIALOGO EXIBIDO SE NAO HOUVER RESULTADO
	    	final Pesquisar pesquisar = this;
	    	AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setMessage(getString(R.string.msg_not_found));
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				public void onDismiss(DialogInterface dialog) {
					pesquisar.finish();
				}
			});
			dialog.show();
			
		} else if (size == 1) {
			//Seleciona elemento imediatamente se houver somente um
            Intent i=new Intent(getApplicationContext(), Detalhar.class);
        	// toArray is used so that any Collection type returned by pesquisar can give up its
        	// single element.
        	i.putExtra(ID_ELEMENTO, ((Elemento)resultados.toArray()[0]).getCod());
        	startActivity(i);
        	finish();
		} else {
			popularResultados(resultados);
		}
	}
	
	class Pesquisador extends AsyncTask<String, Integer,Collection> {
		/**
		 * The list accumulates matches across every query string passed to execute, keeping any
		 * duplicates.
		 */
		Collection results = new ArrayList();
		
		/**
		 * This runs on a background thread, while onPostExecute runs on the UI thread, where
		 * fillResults can touch dialogs and views.
		 */
		protected Collection doInBackground(String... query) {
			
			for (String busca : query) {
				results.addAll( ElementoDAO.getInstance(getApplicationContext()).pesquisar(busca) );
			}
			return results;
			
		}

	    protected void onPostExecute(Collection result){
	    	// This uses the results field rather than the argument, and both refer to the same
	    	// list returned by doInBackground.
	    	fillResults(results);
	    }
	}
}
