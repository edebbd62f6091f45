/*
 * End-to-end checks of browsing the sample data. They cover tapping down from chapter to
 * subcategory in Detalhar and the ad key words. They also cover storing a favourite and seeing it
 * in Favoritos, the favourites menu item's enabled state, switching the element language in
 * Config, and what each options-menu item opens. Each test starts with entrar, so the database is
 * built and the licence is accepted.
 */
package br.com.elberex.cid10b;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import br.com.elberex.cid10b.dao.ElementoDAO;

import com.google.ads.AdView;

import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class BrowseTest extends AppTest {

	@Test
	public void browsesFromAChapterDownToASubcategory() {
		// Row 0 of Navegar's list is the first chapter.
		Detalhar capitulo = tocar(entrar(), R.id.resultList, 0);
		assertEquals("Certain infectious and parasitic diseases", texto(capitulo, R.id.txComponente));
		assertEquals(R.drawable.capitulo, shadowOf(AppTest.<ImageView>vista(capitulo, R.id.imageView1).getDrawable()).getCreatedFromResId());
		// Chapters and groups show no code line; the category and the subcategory below it do.
		assertNull(linhaCodigo(capitulo));
		Detalhar grupo = tocar(capitulo, R.id.filhos, 0);
		assertEquals("Intestinal infectious diseases", texto(grupo, R.id.txComponente));
		assertNull(linhaCodigo(grupo));
		Detalhar categoria = tocar(grupo, R.id.filhos, 0);
		assertEquals("CID code: A00", linhaCodigo(categoria));
		assertEquals(3, nomes(categoria, R.id.filhos).size());
		// Row 2 of the category's three children is the unspecified subcategory.
		Detalhar subcategoria = tocar(categoria, R.id.filhos, 2);
		assertEquals("Cholera, unspecified", texto(subcategoria, R.id.txComponente));
		assertEquals("CID code: A009", linhaCodigo(subcategoria));
		assertTrue(nomes(subcategoria, R.id.filhos).isEmpty());
	}

	private static String linhaCodigo(Detalhar detalhar) {
		LinearLayout detalhes = vista(detalhar, R.id.detalhesElemento);
		// The code line is the details layout's first child; an empty layout means there is none.
		return detalhes.getChildCount() == 0 ? null : ((TextView) detalhes.getChildAt(0)).getText().toString();
	}

	@Test
	public void adIsLoadedWithTheElementsKeyWords() {
		entrar();
		AdView adView = vista(detalhar("A009"), R.id.adView);
		// The request carries the words of A009's name, with the comma kept on "Cholera,".
		assertEquals(Set.of("Cholera,", "unspecified"), adView.getLastRequest().getKeywords());
	}

	@Test
	public void favouriteCheckBoxStoresAndFavoritosListsFreshOnReturn() {
		entrar();
		// Detalhar is opened directly on category A00, before any favourite exists.
		CheckBox favorito = vista(detalhar("A00"), R.id.tgFav);
		assertFalse(favorito.isChecked());
		favorito.performClick();
		// A fresh Detalhar for the same code reads the stored state, so the click was saved and
		// not only toggled on screen.
		assertTrue(AppTest.<CheckBox>vista(detalhar("A00"), R.id.tgFav).isChecked());
		ActivityController<Favoritos> favoritos = Robolectric.buildActivity(Favoritos.class).setup();
		assertEquals("Favourites", favoritos.get().getTitle().toString());
		assertEquals(asList("Cholera"), nomes(favoritos.get(), R.id.resultList));
		favorito.performClick();
		// Unchecking on the first screen removes the favourite. Pausing and resuming makes
		// Favoritos reload, and with no favourites left its layout has no result list.
		favoritos.pause().resume();
		assertNull(vista(favoritos.get(), R.id.resultList));
	}

	@Test
	public void favouritesMenuItemIsEnabledOnlyWithFavourites() {
		Activity tela = entrar();
		// RoboMenu stands in for the system menu, so create and prepare can be called by hand.
		Menu menu = new RoboMenu(tela);
		tela.onCreateOptionsMenu(menu);
		tela.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.menu_fav).isEnabled());
		ElementoDAO.getInstance(tela).alterarFavorito("A00", true);
		// Prepare is called again after the favourite is stored, and the item follows, so the
		// state is not fixed at create.
		tela.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.menu_fav).isEnabled());
	}

	@Test
	public void portugueseChosenInConfigNamesTheElements() {
		Activity navegar = entrar();
		Config config = menu(navegar, R.id.menu_config);
		// English is the default choice.
		assertTrue(AppTest.<RadioButton>vista(config, R.id.opt_db_lang_en).isChecked());
		// Clicking the Portuguese button stores the choice without any further action.
		AppTest.<RadioButton>vista(config, R.id.opt_db_lang_pt).performClick();
		// Home from the menu opens a new Navegar, which lists chapter names in the chosen
		// language.
		Navegar outra = menu(navegar, R.id.menu_home);
		assertEquals(asList("Algumas doenças infecciosas e parasitárias", "Doenças do aparelho respiratório"),
				nomes(outra, R.id.resultList));
		assertEquals("Cólera", texto(detalhar("A00"), R.id.txComponente));
		Config outroConfig = menu(outra, R.id.menu_config);
		// Config opened again shows the stored choice.
		assertTrue(AppTest.<RadioButton>vista(outroConfig, R.id.opt_db_lang_pt).isChecked());
	}

	@Test
	public void optionsMenuOpensEachScreenAndDialog() {
		Activity tela = entrar();
		assertTrue(menu(tela, R.id.menu_fav) instanceof Favoritos);
		// Contact starts a chooser that wraps the send intent, not the send intent itself.
		shadowOf(tela).clickMenuItem(R.id.menu_contact);
		Intent escolha = shadowOf(tela).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
		Intent email = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("CID-10 app", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("contato@app.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		shadowOf(tela).clickMenuItem(R.id.menu_about);
		assertEquals(tela.getString(R.string.tx_about), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		shadowOf(tela).clickMenuItem(R.id.menu_legend);
		// The legend is a custom-layout dialog rather than an AlertDialog, so it is read with
		// getLatestDialog.
		Dialog legenda = ShadowDialog.getLatestDialog();
		assertEquals("Chapter", legenda.<TextView>findViewById(R.id.leg_txt_capitulo).getText().toString());
		assertEquals("Group", legenda.<TextView>findViewById(R.id.leg_txt_grupo).getText().toString());
		assertNotNull(legenda.<ImageView>findViewById(R.id.leg_img_categoria).getDrawable());
		// The search item is only checked as handled; no activity is followed.
		assertTrue(shadowOf(tela).clickMenuItem(R.id.menu_search));
	}
}
