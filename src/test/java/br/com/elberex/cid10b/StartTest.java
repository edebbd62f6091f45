/*
 * Checks the app's start. A fresh install shows a loading dialog and reaches Navegar at database
 * version 3, and a stored favourite makes the start end on Favoritos. Upgrades keep the favourites
 * from version 2 and drop them from version 1. The licence is shown once, and declining it
 * finishes Navegar.
 */
package br.com.elberex.cid10b;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import br.com.elberex.cid10b.dao.ElementoDAO;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

	@Test
	public void freshInstallShowsLoadingThenNavegarWithTheChapters() {
		Activity home = Robolectric.buildActivity(Home.class).setup().get();
		// The loading dialog is already up right after setup, before the background build ends.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		esperar(home::isFinishing);
		Activity tela = seguir(home);
		assertTrue(tela instanceof Navegar);
		assertEquals(asList("Certain infectious and parasitic diseases", "Diseases of the respiratory system"),
				nomes(tela, R.id.resultList));
		assertEquals(3, ElementoDAO.getInstance(tela).getVersionNo());
	}

	@Test
	public void aStoredFavouriteMakesTheStartEndOnFavoritos() {
		// The first start builds the database and stores the favourite; the second start reads it.
		ElementoDAO.getInstance(iniciar()).alterarFavorito("A00", true);
		Activity tela = iniciar();
		assertTrue(tela instanceof Favoritos);
		assertEquals(asList("Cholera"), nomes(tela, R.id.resultList));
	}

	@Test
	public void upgradeFromVersion2KeepsTheFavourites() {
		instalarBancoAntigo(2);
		Activity tela = iniciar();
		// Landing on Favoritos shows that the version-2 favourite row survived the upgrade.
		assertTrue(tela instanceof Favoritos);
		assertEquals(asList("Cholera"), nomes(tela, R.id.resultList));
		assertEquals(3, ElementoDAO.getInstance(tela).getVersionNo());
	}

	@Test
	public void upgradeFromVersion1DropsTheFavourites() {
		instalarBancoAntigo(1);
		Activity tela = iniciar();
		assertTrue(tela instanceof Navegar);
		// From version 1 the favourites are gone, and the list shows the two fresh chapters
		// instead of the single "Old" row.
		assertTrue(ElementoDAO.getInstance(tela).obterFavoritos().isEmpty());
		assertEquals(2, nomes(tela, R.id.resultList).size());
	}

	private static void instalarBancoAntigo(int versao) {
		// The file name must match the app's database, so that Home opens this file instead of
		// creating a new one.
		File arquivo = RuntimeEnvironment.getApplication().getDatabasePath("cid10_db");
		arquivo.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(arquivo, null);
		// The columns have no types, and the names differ from the real data, so a rebuild can be
		// told apart from a kept row.
		db.execSQL("CREATE TABLE elemento (cod, pai, tipo, en_US, pt_BR)");
		db.execSQL("INSERT INTO elemento VALUES (?, NULL, 'C', ?, ?)", new Object[] {"A00", "Old", "Antiga"});
		db.execSQL("CREATE TABLE favorito (cod)");
		db.execSQL("INSERT INTO favorito VALUES (?)", new Object[] {"A00"});
		// setVersion writes SQLite's user_version, which an open helper reads as the stored
		// version.
		db.setVersion(versao);
		db.close();
	}

	@Test
	public void acceptedLicenceIsNotShownAgain() {
		entrar();
		AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.eula_text), shadowOf(eula).getMessage());
		// The latest alert is the licence, already closed by entrar's accept.
		assertFalse(eula.isShowing());
		Robolectric.buildActivity(Navegar.class).setup();
		// A new Navegar shows no new alert because the acceptance is stored.
		assertSame(eula, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void decliningTheLicenceLeavesNavegar() {
		Activity navegar = iniciar();
		// The licence is still up because iniciar does not accept it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(navegar.isFinishing());
	}
}
