package br.com.elberex.cid10b;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void freshInstallEndsOnNavegarListingTheChapters() {
		Activity tela = iniciar();
		assertTrue(tela instanceof Navegar);
		ListView lista = tela.findViewById(R.id.resultList);
		assertEquals(2, lista.getAdapter().getCount());
	}
}
