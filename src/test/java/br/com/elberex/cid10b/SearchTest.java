/*
 * Checks how Pesquisar answers a search. A code opens Detalhar directly, and so does a single name
 * match. Several matches are listed, and no match shows a message whose dismissal ends the screen.
 * A suggestion picked from SugestoesProvider opens its element.
 */
package br.com.elberex.cid10b;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class SearchTest extends AppTest {

	/** Sends ACTION_SEARCH as the search dialog does and waits for the results. */
	private static Pesquisar pesquisar(String texto) {
		entrar();
		Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, texto);
		Pesquisar pesquisar = Robolectric.buildActivity(Pesquisar.class, intent).setup().get();
		// The search may be done before setup returns, so its loading dialog is not always the latest.
		Dialog carregando = ShadowDialog.getShownDialogs().stream()
				.filter(dialogo -> dialogo instanceof ProgressDialog).reduce((antes, depois) -> depois).get();
		// The wait is for the background search, not for the activity.
		esperar(() -> !carregando.isShowing());
		return pesquisar;
	}

	@Test
	public void codeInAnyCaseWithADotOpensItsDetails() {
		// Lower case and a dot still find the subcategory.
		Pesquisar pesquisar = pesquisar("a00.0");
		// Pesquisar closes itself once it has started Detalhar.
		assertTrue(pesquisar.isFinishing());
		Detalhar detalhar = seguir(pesquisar);
		assertEquals("Cholera due to Vibrio cholerae 01, biovar cholerae", texto(detalhar, R.id.txComponente));
	}

	@Test
	public void nameOfOneElementOpensItsDetails() {
		// One matching name goes straight to details, as a code does.
		Detalhar detalhar = seguir(pesquisar("respiratory"));
		assertEquals("Diseases of the respiratory system", texto(detalhar, R.id.txComponente));
	}

	@Test
	public void wordOfSeveralNamesListsThem() {
		Pesquisar pesquisar = pesquisar("cholera");
		assertFalse(pesquisar.isFinishing());
		// Four element names contain "cholera", so the results stay listed.
		assertEquals(4, nomes(pesquisar, R.id.resultList).size());
		assertTrue(tocar(pesquisar, R.id.resultList, 0) instanceof Detalhar);
	}

	@Test
	public void noMatchShowsNotFoundAndClosingItLeaves() {
		Pesquisar pesquisar = pesquisar("xyz");
		AlertDialog mensagem = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(pesquisar.getString(R.string.msg_not_found), shadowOf(mensagem).getMessage());
		mensagem.dismiss();
		// The dismissal's work runs only when the looper is idled; after that, the activity is
		// finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pesquisar.isFinishing());
	}

	@Test
	public void suggestionPickedOpensItsDetails() {
		entrar();
		// "vibrio" is the last path segment and limit caps the cursor at one row, which is how
		// SugestoesProvider reads the URI.
		Uri consulta = Uri.parse("content://br.com.elberex.cid10b.SugestoesProvider/search_suggest_query/vibrio?limit=1");
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(consulta, null, null, null, null);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		// The suggestion's data id holds the element code, which Android's search framework
		// appends to the data URI when the suggestion is picked.
		String cod = cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID));
		assertEquals("Cholera due to Vibrio cholerae 01, biovar cholerae",
				cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
		cursor.close();
		Uri dados = Uri.parse("content://br.com.elberex.cid10b.SugestoesProvider/elemento/" + cod);
		// ACTION_VIEW with that URI is what Pesquisar receives for a picked suggestion.
		Pesquisar pesquisar = Robolectric.buildActivity(Pesquisar.class, new Intent(Intent.ACTION_VIEW, dados)).setup().get();
		assertTrue(pesquisar.isFinishing());
		assertEquals("Cholera due to Vibrio cholerae 01, biovar cholerae", texto(seguir(pesquisar), R.id.txComponente));
	}
}
