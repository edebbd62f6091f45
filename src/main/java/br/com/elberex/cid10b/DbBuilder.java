/*
 * Copies the packaged database out of the zipped asset on a worker thread when the database file
 * is missing or its stored version is below DB_VERSION, then opens the next screen. run holds the
 * DbBuilder class lock for the whole check, copy and hand-off, and Navegar takes the same lock
 * before reading chapters, so it waits for a rebuild in progress. requiresUpdate saves existing
 * favourites into favoritosExistentes before the old file is deleted, and run reinserts them after
 * rebuilding indices and the favourites table. onPostExecute picks Favoritos or Navegar depending
 * on whether favourites exist and finishes the calling Home.
 */
package br.com.elberex.cid10b;

import android.content.Intent;
import android.util.Log;

import br.com.elberex.cid10b.behaviour.BaseActivity;
import br.com.elberex.cid10b.dao.ElementoDAO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipInputStream;

public class DbBuilder implements Runnable {
	private static final int DB_VERSION=3;
	/**
	 * A stored version of 2 is below 3, so the database is rebuilt and its favourites carried
	 * over. A stored version of 1 is rebuilt without any backup.
	 */
	private static final int DB_VERSION_FIRST_WITH_FAVORITES = 2;
	private Home context;
	private Set<String> favoritosExistentes=new HashSet<String>();

	private DbBuilder(Home context) {
		this.context = context;
	}

	public static void execute(Home context) {
		new Thread(new DbBuilder(context)).start();
	}

	public void run() {
		synchronized (DbBuilder.class) {
			if (BuildConfig.DEBUG) Log.d(BaseActivity.DEBUG_CID10_FLAG, "Checking DB...");

			try {
				File arquivobanco = context.getDatabasePath("cid10_db");
				File pathbanco = arquivobanco.getParentFile();
				
				
				// Short-circuit evaluation means requiresUpdate, and with it the favourites
				// backup, only runs when the file already exists.
				if (!arquivobanco.exists() || requiresUpdate()) {
					if(!pathbanco.exists()) {
						pathbanco.mkdirs();
					}
					
					if(arquivobanco.exists()) {
						arquivobanco.delete();
					}
					
					arquivobanco.createNewFile();
	     			InputStream is = context.getAssets().open("cid10_db.zip");
	     			ZipInputStream zInput = new ZipInputStream(is);
	     			// Only the first zip entry is extracted, and it becomes the whole database
	     			// file.
	     			zInput.getNextEntry();
	     			OutputStream os = new FileOutputStream(arquivobanco);
	     			byte[] temp = new byte[1024];
	
	     			int d = zInput.read(temp);
	     			// The data is copied in 1024-byte chunks until read returns -1 at the end of
	     			// the entry.
	     			while (d > 0) {
	     			        os.write(temp, 0, d);
	     			        d = zInput.read(temp);
	     			}
	     			os.flush();
	     			os.close();
	     			zInput.close();
	     			is.close();
	     			ElementoDAO.getInstance(context).construirIndices();
	     			ElementoDAO.getInstance(context).construirFavoritos();
	     			// The set is empty when no backup was taken, so nothing is reinserted then.
	     			ElementoDAO.getInstance(context).inserirFavoritos(this.favoritosExistentes);
	     			ElementoDAO.getInstance(context).setVersionNo(DB_VERSION);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	
			onPostExecute();
		}
	}

	/**
	 * Retorna true se o banco requer update.
	 * Se a versão atual for inferior a requerida e se possuir versão >= DB_VERSION_FIRST_WITH_FAVORITES
	 * fará backup dos favoritos.
	 */
	private boolean requiresUpdate() {
		if (BuildConfig.DEBUG) Log.d(BaseActivity.DEBUG_CID10_FLAG, "Verificando necessidade de update");
		ElementoDAO dao = ElementoDAO.getInstance(context);
		int versaoAtual = dao.getVersionNo();
		if (BuildConfig.DEBUG) Log.d(BaseActivity.DEBUG_CID10_FLAG, "Versão atual do DB: "+ versaoAtual);
		boolean requiresUpdate = versaoAtual<DB_VERSION;
		if (requiresUpdate) {
			if (versaoAtual>=DB_VERSION_FIRST_WITH_FAVORITES) {
				Set<String> favoritos = dao.backupFavoritos();
				for (String codFavoritos : favoritos) {
					favoritosExistentes.add(codFavoritos);
				}
				if (BuildConfig.DEBUG) Log.d(BaseActivity.DEBUG_CID10_FLAG, "Favoritos a serem restaurados: "+ favoritosExistentes.size());
			}
			// The DAO is closed here because run deletes the file this DAO has open.
			ElementoDAO.getInstance(context).close();
		}
		return requiresUpdate;
	}
	
	protected void onPostExecute() {
		Intent i;
        if(ElementoDAO.getInstance(context).existemFavoritos())
     	   i=new Intent(context, Favoritos.class);
        else
     	   i = new Intent(context, Navegar.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        final Intent intent = i;
        
        // run executes on a worker thread, so starting the activity and finishing Home are posted
        // to the UI thread.
        context.runOnUiThread(new Runnable() {
			
			public void run() {
				context.startActivity(intent);
		        context.finish();		        
			}
		});
	}
}
