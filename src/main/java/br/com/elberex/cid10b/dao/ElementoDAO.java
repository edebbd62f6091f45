/*
 * Single access point to the cid10_db SQLite database. It reads rows of table elemento, taking the
 * name from the column named by the configured language, and turns each row into the Elemento
 * subclass chosen by its tipo letter. It also keeps a favorito table of codes. Searches try an
 * exact code first and fall back to a name-substring match, whose raw cursor is also shaped for
 * search suggestions. backupFavoritos and inserirFavoritos let favorite codes be saved and written
 * back.
 */
package br.com.elberex.cid10b.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.elberex.cid10b.CIDMobile.beans.Capitulo;
import br.com.elberex.cid10b.CIDMobile.beans.Elemento;
import br.com.elberex.cid10b.DbBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ElementoDAO {
	
	private static ElementoDAO instance;
	
	private SQLiteDatabase database; 
	private Context context;
	
	private ElementoDAO(final Context cx) {
		this.context = cx;
		// MODE_PRIVATE opens or creates the file in app storage, and the handle stays open until
		// close().
		database = cx.openOrCreateDatabase("cid10_db", Context.MODE_PRIVATE, null);
	}
	
	public static ElementoDAO getInstance(final Context cx) {
		// Locks on DbBuilder.class, so creating the instance is serialized with any other code
		// holding that lock; the first context given is kept.
		synchronized (DbBuilder.class) {
			if (instance == null) {
				instance = new ElementoDAO(cx);
			}
			return instance;
		} 
	}
	
	public int getVersionNo() {
		// SQLite user_version of the file, which setVersionNo writes.
		return database.getVersion();
	}
	
	public Collection<? extends Elemento> pesquisar(final String conteudo) {
		Collection<? extends Elemento> elementos = pesquisarPorCodigo(conteudo);
		// The name search runs only when no row has the exact code.
		if (elementos.isEmpty()) {
			elementos = pesquisarPorNome(conteudo);
		}
		return elementos;
	}

	public Collection<? extends Elemento> pesquisarPorCodigo(final String codigo) {
		Collection retorno;
		if (codigo != null) {
			String upperCase = codigo.toUpperCase();
			// Example: ' a00.1 ' is upper-cased and stripped of whitespace, hyphens and dots,
			// becoming 'A001', the form matched against cod and set on each result.
			String codPesquisado = upperCase.replaceAll("[\\s-\\.]", "");
			retorno = new ArrayList<Elemento>();
			// The language string from ConfigDao names the selected column, so names follow the
			// current setting.
			Cursor cursor = database.query("elemento", new String[] {getDbLanguage(), "tipo"}, "cod=?", new String[] {codPesquisado}, null, null, null);
			while (cursor.moveToNext()) {
				String nome = cursor.getString(0);
				String tipo = cursor.getString(1);
				Elemento elemento = Elemento.obterPorTipo(tipo);
				elemento.setCod(codPesquisado);
				elemento.setNome(nome);
				retorno.add(elemento);
			}
			cursor.close();
		} else {
			// Null input returns the shared immutable empty list, so callers must not add to it.
			retorno = Collections.EMPTY_LIST;
		}
		return retorno;
	}
	
	private String getDbLanguage() {
		ConfigDao cfg = ConfigDao.getInstance(context);
		return cfg.getDbLanguage();
	}

	public Cursor pesquisarPorNome(final String conteudo, Integer maximoLinhas) {
		// The aliases follow Android's search-suggestion columns: _id for the cursor adapter,
		// suggest_text_1 as the shown text, and suggest_intent_data_id carrying the code to the
		// launched intent.
		String query = "select cod as _id, " + getDbLanguage() + " as suggest_text_1, tipo, cod as suggest_intent_data_id from elemento where " + getDbLanguage() + " like ?";
		if(maximoLinhas != null) {
			query += " LIMIT "+ maximoLinhas;
		}
		// The term is wrapped in %, so any name containing it matches.
		Cursor cursor = database.rawQuery(query, new String[] {"%" + conteudo + "%"});
		return cursor;
	}

	public Collection<? extends Elemento> pesquisarPorNome(final String conteudo) {
		Collection<Elemento> retorno = new ArrayList<Elemento>();
		Cursor cursor = pesquisarPorNome(conteudo, null);
		while (cursor.moveToNext()) {
			// Indices follow the aliased columns: 0 is the code, 1 the name and 2 the tipo.
			String nome = cursor.getString(1);
			String tipo = cursor.getString(2);
			Elemento elemento = Elemento.obterPorTipo(tipo);
			elemento.setCod(cursor.getString(0));
			elemento.setNome(nome);
			retorno.add(elemento);
		}
		cursor.close();
		return retorno;
	}

	public Collection<Capitulo> obterCapitulos() {
		List<Capitulo> retorno = new ArrayList<Capitulo>();
		// Chapters are the rows with tipo P; the order is whatever SQLite returns, since no ORDER
		// BY is given.
		Cursor cursor = database.query("elemento", new String[] {"cod", getDbLanguage()}, "tipo=?", new String[] {"P"}, null, null, null);
		while (cursor.moveToNext()) {
			String cod = cursor.getString(0);
			String nome = cursor.getString(1);
			retorno.add(new Capitulo(cod, nome));
		}
		cursor.close();
		return retorno;
	}
	
	public Elemento getElemento(final String codElemento) {
		Cursor cursor = database.query("elemento", new String[] {"cod", getDbLanguage(), "tipo"}, "cod=?", new String[] {codElemento}, null, null, null);
		// Only the first row for the code is used. Children are the rows whose pai column holds
		// this code, each linked through addFilho so that getPai returns this element. Returns
		// null when no row matches.
		if (cursor.moveToNext()) {
			String tipo = cursor.getString(2);
			Elemento elemento = Elemento.obterPorTipo(tipo);
			elemento.setCod(cursor.getString(0));
			elemento.setNome(cursor.getString(1));
			cursor.close();
			// A separate query on favorito marks whether this code is stored there.
			elemento.setFavorito(isFavorito(codElemento));
			Cursor cursorFilhos = database.query("elemento", new String[] {"cod", getDbLanguage(), "tipo"}, "pai=?", new String[] {codElemento}, null, null, null);
			while (cursorFilhos.moveToNext()) {
				tipo = cursorFilhos.getString(2);
				Elemento filho = Elemento.obterPorTipo(tipo);
				filho.setCod(cursorFilhos.getString(0));
				filho.setNome(cursorFilhos.getString(1));
				elemento.addFilho(filho);
			}
			cursorFilhos.close();
			return elemento;
		} else {
			cursor.close();
			return null;
		}
	}
	
	private boolean isFavorito(final String codigo) {
		Cursor cursor = database.query("favorito", new String[] {"cod"}, "cod=?", new String[] {codigo}, null, null, null);
		boolean retorno = cursor.moveToNext();
		cursor.close();
		return retorno;
	}

	public void construirIndices() {
		database.execSQL("CREATE INDEX IF NOT EXISTS idx_tipo ON elemento(tipo)");
	}
	
	public void construirFavoritos() {
		// Plain CREATE TABLE, so SQLite raises an error if favorito already exists.
		database.execSQL("CREATE TABLE favorito (cod varchar(7) NOT NULL PRIMARY KEY)");
	}

	public void setVersionNo(int codVersao) {
		database.setVersion(codVersao);
	}

	public void close() {
		database.close();
		// Clearing instance makes the next getInstance open a new connection.
		database.releaseReference();
		instance = null;
	}

	public void alterarFavorito(String codElemento, boolean isFavorite) {
		try {
			if (isFavorite) {
				// cod is the primary key, so inserting an existing favorite throws; that and any
				// other failure are swallowed.
				database.execSQL("insert into favorito values(?)", new Object[] {codElemento});
			} else {
				database.execSQL("delete from favorito where cod = ?", new Object[] {codElemento});
			}
		} catch (Exception e) {
			//FAIL_SILENTLY
		}
	}

	public synchronized boolean existemFavoritos() {
		boolean retorno = false;
		try {
			// Any failure, such as a missing favorito table, yields false.
			Cursor cursor = database.query("favorito", new String[] {"cod"}, null, null, null, null, null);
			retorno = cursor.moveToNext();
			cursor.close();
		} catch (Exception e) {
			//FAIL_SILENTLY
		}
		return retorno;
	}

	public Set<String> backupFavoritos() {
		Set<String> retorno = new HashSet<String>();
		// The join keeps only favorite codes that still exist in elemento.
		Cursor cursor = database.rawQuery("select elemento.cod from elemento, favorito where favorito.cod = elemento.cod", null);
		while (cursor.moveToNext()) {
			retorno.add(cursor.getString(0));
		}
		cursor.close();
		return retorno;
	}

	public Collection<Elemento> obterFavoritos() {
		List<Elemento> retorno = new ArrayList<Elemento>();
		Cursor cursor = database.rawQuery("select elemento.cod, elemento." + getDbLanguage() + ", elemento.tipo from elemento, favorito where favorito.cod = elemento.cod", null);
		while (cursor.moveToNext()) {
			String codigo = cursor.getString(0);
			String nome = cursor.getString(1);
			String tipo = cursor.getString(2);
			// instanciar maps the same letters P, G, C and S as obterPorTipo, here by reflection.
			Elemento elemento = Elemento.instanciar(tipo);
			elemento.setNome(nome);
			elemento.setCod(codigo);
			retorno.add(elemento);
		}
		cursor.close();
		return retorno;
	}

	public void inserirFavoritos(final Set<String> favoritosExistentes) {
		 for (String codElemento : favoritosExistentes) {
			// Unlike alterarFavorito, errors here are not caught, so a duplicate code stops the
			// loop with an exception.
			database.execSQL("insert into favorito values(?)", new Object[] {codElemento});
		}
	}

}
