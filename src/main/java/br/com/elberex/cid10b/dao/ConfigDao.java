/*
 * Stores the chosen database language in the default SharedPreferences as a locale string, either
 * en_US or pt_BR. ElementoDAO uses that string as the name of the column it reads. Radio-button
 * ids from the settings screen map to those strings in both directions, and the default follows
 * the device language.
 */
package br.com.elberex.cid10b.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import br.com.elberex.cid10b.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Oracle de configuracoes do sistema
 */
public class ConfigDao {
	private static final String DB_LANGUAGE_KEY = "elberex_cid10_db_lang";
	private static Map<Integer, String> mapaIdiomas = new HashMap<Integer, String>();
	private static ConfigDao instance;
	
	private final SharedPreferences prefs;
	private final String defaultLanguage;
	
	static {
		// Two entries; each value is also the column name that ElementoDAO selects.
		mapaIdiomas.put(R.id.opt_db_lang_en, "en_US");
		mapaIdiomas.put(R.id.opt_db_lang_pt, "pt_BR");
	}
	
	/**
	 * Inicializa as configuracoes
	 */
	public ConfigDao(final Context cx) {
		prefs = PreferenceManager.getDefaultSharedPreferences(cx);
		Resources resources = cx.getResources();
		Configuration configuration = resources.getConfiguration();
		Locale locale = configuration.locale;
		//Seta o idioma inicial de acordo com o idioma do aparelho
		if (locale.getLanguage().equals("pt")) {
			defaultLanguage = "pt_BR";
		} else {
			defaultLanguage = "en_US";
		}
	}

	public void setDbLanguage(final int checkedId) {
		SharedPreferences.Editor edit = prefs.edit();
		// An id missing from the map stores null; commit writes synchronously before returning.
		edit.putString(DB_LANGUAGE_KEY, mapaIdiomas.get(checkedId));
		edit.commit();
	}
	
	public int getCheckedLangRadio() {
		String lang = this.getDbLanguage();
		for (Integer key : mapaIdiomas.keySet()) {
			if (mapaIdiomas.get(key).equals(lang)) {
				return key;
			}
		}
		// Reached only when the stored string matches neither entry.
		return R.id.opt_db_lang_en;
	}
	
	public String getDbLanguage() {
		return prefs.getString(DB_LANGUAGE_KEY, defaultLanguage);
	}
	
	public static ConfigDao getInstance(final Context cx) {
		// The context of the first caller fixes prefs and defaultLanguage for as long as the
		// instance lives.
		if (instance == null) {
			instance = new ConfigDao(cx);
		}
		return instance;
	}

}
