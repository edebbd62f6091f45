/*
 * Base for the app's Robolectric tests. Helpers start activities and follow the intents each one
 * starts. They wait for background work by idling the main looper, and they read names and texts
 * back from the screens. After each test, the private static instance fields of ElementoDAO and
 * ConfigDao are reached through reflection, so the next test does not reuse them.
 */
package br.com.elberex.cid10b;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import br.com.elberex.cid10b.CIDMobile.beans.Elemento;
import br.com.elberex.cid10b.dao.ConfigDao;
import br.com.elberex.cid10b.dao.ElementoDAO;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs the app as Android would: Home from the launcher, then each activity that the one before
 * started. The app's singletons outlive a test in Robolectric, so they are let go after each.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@After
	public void soltarSingletons() throws Exception {
		// Reading the static field passes null as the object. The field is null when the test
		// never touched the DAO.
		ElementoDAO dao = (ElementoDAO) estatico(ElementoDAO.class).get(null);
		if (dao != null) {
			dao.close();
		}
		// ConfigDao is only unset; nothing is closed.
		estatico(ConfigDao.class).set(null, null);
	}

	private static Field estatico(Class<?> classe) throws Exception {
		// Both classes must keep a static field named exactly instance. Otherwise this throws
		// NoSuchFieldException and every test fails in teardown.
		Field field = classe.getDeclaredField("instance");
		field.setAccessible(true);
		return field;
	}

	/** Starts Home and returns the screen that it opens once DbBuilder is done. */
	protected static Activity iniciar() {
		// setup runs create, start and resume. Home then shows a loading dialog while its database
		// build runs off the main thread.
		final Activity home = Robolectric.buildActivity(Home.class).setup().get();
		// The looper has to be idled until Home finishes; otherwise the build's results posted to
		// the main thread never run.
		esperar(home::isFinishing);
		return seguir(home);
	}

	/** Starts the app and accepts the licence agreement that Navegar shows, as a user does once. */
	protected static Activity entrar() {
		Activity tela = iniciar();
		// Navegar's licence dialog is the latest alert. The positive button accepts it, and idling
		// lets the click's work finish before the screen is returned.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return tela;
	}

	protected static void esperar(BooleanSupplier condicao) {
		// The deadline is 20 seconds of wall-clock time, and the condition is checked again after
		// every idle pass.
		long fim = System.currentTimeMillis() + 20000;
		while (!condicao.getAsBoolean()) {
			if (System.currentTimeMillis() > fim) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			// yield gives the background thread a chance to run between passes.
			Thread.yield();
		}
	}

	/** Taps a row of the given list and returns the screen that the tap opens. */
	protected static <T extends Activity> T tocar(Activity tela, int lista, int linha) {
		ListView listView = tela.findViewById(lista);
		// The view is null, and the position and id are both the row index.
		listView.performItemClick(null, linha, linha);
		return seguir(tela);
	}

	/** Picks an item of the options menu and returns the screen that it opens, if any. */
	protected static <T extends Activity> T menu(Activity tela, int item) {
		// Robolectric dispatches the item to the activity's menu handling, just as a user's pick
		// would.
		shadowOf(tela).clickMenuItem(item);
		return seguir(tela);
	}

	protected static Detalhar detalhar(String cod) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Detalhar.class);
		// Opens Detalhar directly for an element code, without navigating down to it.
		return Robolectric.buildActivity(Detalhar.class, intent.putExtra(Detalhar.ID_ELEMENTO, cod)).setup().get();
	}

	protected static List<String> nomes(Activity tela, int lista) {
		Adapter adapter = tela.<ListView>findViewById(lista).getAdapter();
		List<String> nomes = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// This assumes the list's adapter holds Elemento items; any other item type throws
			// ClassCastException.
			nomes.add(((Elemento) adapter.getItem(i)).getNome());
		}
		return nomes;
	}

	protected static String texto(Activity tela, int id) {
		return tela.<TextView>findViewById(id).getText().toString();
	}

	/** findViewById as Activity declares it: AppCompat's returns a plain View. */
	protected static <T extends View> T vista(Activity tela, int id) {
		// T is inferred from the caller, so a wrong view type fails with ClassCastException at the
		// call site.
		return tela.findViewById(id);
	}

	/** Starts the activity that the given one started last, or returns null when it started none. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T seguir(Activity origem) {
		// getNextStartedActivity removes the intent from Robolectric's queue, so each started
		// activity is followed only once.
		Intent intent = shadowOf(origem).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		try {
			// The class comes from the intent's component, so the intent must name its target
			// class.
			Class<T> classe = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// The intent is passed along so the new activity sees its action, data and extras.
			return Robolectric.buildActivity(classe, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
