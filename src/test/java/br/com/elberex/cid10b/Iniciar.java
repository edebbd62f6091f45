/*
 * Walks the app from Home through each screen that the one before started, and prints each screen
 * to standard output. It prints only visible views, any dialog shown since the previous screen and
 * the rows of every list. Nothing is asserted beyond the wait for Home not timing out.
 */
package br.com.elberex.cid10b;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start (README): Robolectric starts Home as the launcher would, and each screen that
 * follows is printed: its title and texts, a dialog that is up, and the rows of its lists.
 * Left out of the plain test run.
 */
public class Iniciar extends AppTest {

	/**
	 * Counts the dialogs already printed, so each screen prints only those shown after the
	 * previous one.
	 */
	private static int dialogosVistos;

	@Test
	public void iniciarApp() {
		Activity tela = Robolectric.buildActivity(Home.class).setup().get();
		// Home is printed before it finishes, so its loading dialog is included.
		mostrar(tela);
		esperar(tela::isFinishing);
		for (tela = seguir(tela); tela != null; tela = seguir(tela)) {
			mostrar(tela);
		}
	}

	private static void mostrar(Activity tela) {
		System.out.println("== " + tela.getClass().getSimpleName());
		imprimir(tela.getWindow().getDecorView(), "  ");
		List<Dialog> dialogos = ShadowDialog.getShownDialogs();
		for (Dialog dialogo : dialogos.subList(dialogosVistos, dialogos.size())) {
			// Dialogs already dismissed are skipped.
			if (dialogo.isShowing()) {
				System.out.println("  [dialog]");
				imprimir(dialogo.getWindow().getDecorView(), "    ");
			}
		}
		dialogosVistos = dialogos.size();
	}

	private static void imprimir(View view, String recuo) {
		// A hidden or gone view is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts print nothing.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(recuo + ((TextView) view).getText());
		}
		if (view instanceof AdapterView) {
			AdapterView<?> lista = (AdapterView<?>) view;
			for (int i = 0; i < lista.getAdapter().getCount(); i++) {
				// Rows come from the adapter rather than from the list's children, so every row
				// prints, not only those laid out. Each row's indent grows by "- ".
				imprimir(lista.getAdapter().getView(i, null, lista), recuo + "- ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				imprimir(((ViewGroup) view).getChildAt(i), recuo);
			}
		}
	}
}
