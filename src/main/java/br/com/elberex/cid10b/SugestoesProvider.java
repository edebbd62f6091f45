/*
 * Serves the app's search suggestions as a read-only content provider. Every query goes to the
 * ElementoDAO singleton's name search, and its Cursor is returned unchanged. Every write throws
 * UnsupportedOperationException.
 */
package br.com.elberex.cid10b;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import br.com.elberex.cid10b.dao.ElementoDAO;

/**
 * Search suggestions: Android sends the typed text as the URI's last segment and the row limit as its
 * "limit" parameter.
 */
public class SugestoesProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		// Nothing is opened here, because the DAO is fetched on each query.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String limite = uri.getQueryParameter("limit");
		// Projection, selection and sort order are ignored. A missing limit passes null, and a
		// non-numeric one makes Integer.valueOf throw NumberFormatException. For
		// ".../search_suggest_query/vibrio?limit=1" the call is pesquisarPorNome("vibrio", 1).
		return ElementoDAO.getInstance(getContext()).pesquisarPorNome(uri.getLastPathSegment(),
				limite == null ? null : Integer.valueOf(limite));
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is declared for any URI.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
