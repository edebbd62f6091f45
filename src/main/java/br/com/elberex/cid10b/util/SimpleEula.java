/*
 * show reads one boolean from the default preferences on every call, so once the agreement is
 * accepted a call costs only that read. The dialog cannot be cancelled with Back or an outside
 * tap, so the user must press one of the two buttons.
 */
package br.com.elberex.cid10b.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import br.com.elberex.cid10b.R;

/**
 * Shows the licence agreement until it is accepted; acceptance is kept in the default
 * SharedPreferences, and declining finishes the activity.
 */
public class SimpleEula {
	/**
	 * Changing this key makes every user accept again.
	 */
	private static final String EULA_KEY = "elberex_cid10_eula_accepted";

	private final Activity activity;

	public SimpleEula(final Activity activity) {
		this.activity = activity;
	}

	public void show() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		if (prefs.getBoolean(EULA_KEY, false)) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setTitle(R.string.eula_title)
				.setMessage(R.string.eula_text)
				.setCancelable(false)
				.setPositiveButton(R.string.eula_accept, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// commit writes synchronously, so the flag is stored before the dialog
						// closes and a quick restart still finds it.
						prefs.edit().putBoolean(EULA_KEY, true).commit();
						dialog.dismiss();
					}
				})
				.setNegativeButton(R.string.eula_decline, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Nothing is stored on decline, so the dialog comes back on the next call
						// to show.
						activity.finish();
					}
				})
				.show();
	}
}
