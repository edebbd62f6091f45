/*
 * Unit checks on the element beans. They cover the type code each class reports and how key words
 * are built from a name and its parents. They also cover which names a CidDocument collects and
 * that ElementoViewProxy forwards reflected calls to its view.
 */
package br.com.elberex.cid10b;

import static org.junit.Assert.*;

import android.view.View;

import br.com.elberex.cid10b.CIDMobile.beans.Capitulo;
import br.com.elberex.cid10b.CIDMobile.beans.Categoria;
import br.com.elberex.cid10b.CIDMobile.beans.CidDocument;
import br.com.elberex.cid10b.CIDMobile.beans.Elemento;
import br.com.elberex.cid10b.CIDMobile.beans.Grupo;
import br.com.elberex.cid10b.adapter.ElementoViewProxy;

import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BeansTest extends AppTest {

	@Test
	public void typeCodesMapToClassesBothWays() {
		for (String tipo : new String[] {"P", "G", "C", "S"}) {
			// Both lookups must round-trip each of the four codes.
			assertEquals(tipo, Elemento.obterPorTipo(tipo).getTipo());
			assertEquals(tipo, Elemento.instanciar(tipo).getTipo());
		}
		// An unknown code gives null from both lookups, not an exception.
		assertNull(Elemento.obterPorTipo("X"));
		assertNull(Elemento.instanciar("X"));
		// CidDocument, the root, has no type code: its getTipo throws.
		assertThrows(RuntimeException.class, () -> new CidDocument().getTipo());
	}

	@Test
	public void keyWordsTakeTheParentsOnlyBelowThreeWords() {
		Grupo grupo = new Grupo("A00A09", "Intestinal infectious diseases");
		Categoria colera = new Categoria(grupo);
		colera.setNome("Cholera, not specified");
		// "not" is left out, while "Cholera," keeps its comma. That leaves two words, below three,
		// so the group's name words are added.
		assertEquals(Set.of("Cholera,", "specified", "Intestinal", "infectious", "diseases"), colera.extractKeyWords());
		Categoria febres = new Categoria(grupo);
		febres.setNome("Typhoid and paratyphoid fevers");
		// Three words remain once "and" is left out, so the group's words are not added.
		assertEquals(Set.of("Typhoid", "paratyphoid", "fevers"), febres.extractKeyWords());
		Capitulo capitulo = new Capitulo(new CidDocument());
		capitulo.setNome("Neoplasms");
		// One word is below three, but the chapter's parent is the document, which adds no words.
		assertEquals(Set.of("Neoplasms"), capitulo.extractKeyWords());
	}

	@Test
	public void cidDocumentRegistersTheNamesGivenBelowIt() {
		CidDocument cid = new CidDocument();
		Capitulo capitulo = new Capitulo(cid);
		capitulo.setNome("Chapter");
		Grupo grupo = new Grupo();
		capitulo.addFilho(grupo);
		// The group is named only after it is attached and is still collected, so a name is
		// recorded when it is set below the document.
		grupo.setNome("Group");
		// A chapter built from a code and a name is added here but not collected, since its name
		// was given before it was attached.
		cid.addFilho(new Capitulo("X", "Not registered"));
		assertEquals(Set.of("Chapter", "Group"), cid.getNomesDisponíveis());
	}

	@Test
	public void viewProxyHandsCallsOnToItsView() throws Throwable {
		View view = new View(RuntimeEnvironment.getApplication());
		ElementoViewProxy proxy = new ElementoViewProxy(view);
		// invoke is called as a reflection InvocationHandler would be, so the call lands on the
		// wrapped view.
		proxy.invoke(proxy, View.class.getMethod("setVisibility", int.class), new Object[] {View.GONE});
		assertEquals(View.GONE, view.getVisibility());
		// The proxy is itself a View whose own visibility stays VISIBLE, so the call was not
		// applied to it.
		assertEquals(View.VISIBLE, proxy.getVisibility());
	}
}
