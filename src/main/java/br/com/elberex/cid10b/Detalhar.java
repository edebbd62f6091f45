/*
 * Loads one element by the code passed in the intent and builds its detail screen. The favourite
 * checkbox is set from the element's stored flag and then writes its new state to ElementoDAO on
 * each click. The ad request carries keywords extracted from the element. The child list is filled
 * with getFilhos() through ElementoAdapter, and ElementoListener handles taps on it.
 */
package br.com.elberex.cid10b;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.elberex.cid10b.CIDMobile.beans.Categoria;
import br.com.elberex.cid10b.CIDMobile.beans.Elemento;
import br.com.elberex.cid10b.CIDMobile.beans.SubCategoria;
import br.com.elberex.cid10b.adapter.ElementoAdapter;
import br.com.elberex.cid10b.behaviour.BaseActivity;
import br.com.elberex.cid10b.dao.ElementoDAO;
import br.com.elberex.cid10b.listener.ElementoListener;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

/**
 * Shows the element named by the ID_ELEMENTO extra: favourite toggle, ad, name, icon, CID code
 * and child list.
 */
public class Detalhar extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.detalhes);

		String codElemento = getIntent().getStringExtra(ID_ELEMENTO);
		
		// The extra must name an existing element, because the result is dereferenced below
		// without a check.
		final Elemento elemento = ElementoDAO.getInstance(getApplicationContext()).getElemento(codElemento);

		// ativação dos ícones
		final CheckBox togglebutton = (CheckBox) findViewById(R.id.tgFav);
		
		final Detalhar detalhar=this;
		
        togglebutton.setOnClickListener(new CheckBox.OnClickListener()
        {
        	// By the time onClick runs, the CheckBox has already toggled, so isChecked gives the
        	// new state the user sees.
        	public void onClick(View v)
   			 {
        		ElementoDAO.getInstance(detalhar).alterarFavorito(elemento.getCod(), togglebutton.isChecked());
   			 }
        }
        );
        
        
        // setChecked does not fire OnClickListener, so restoring the state here writes nothing
        // back to the DAO.
        togglebutton.setChecked( elemento.isFavorito() );
        
        
        
        
        AdView adView = (AdView) findViewById(R.id.adView);
        
        AdRequest adRequest = new AdRequest();
        
        // Requests from the emulator and the listed devices are marked as test requests.
        adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
        adRequest.addTestDevice("A3287CF5BB9F78680B4D9E6B36C740ED");//moto
        adRequest.addTestDevice("582ED8311CFB29BE6AA28298745CE1BA");//galaxy S
        adRequest.addTestDevice("E2F99BA6DDF16CDAC143D5BBFF216A20");
        adRequest.addTestDevice("D86137FAF847F477A206446916C3E6CF");//HTC Evo
        
        adRequest.setKeywords(elemento.extractKeyWords());
        
        
        adView.loadAd(adRequest);
        

		TextView toolBar = (TextView) findViewById(R.id.txComponente);
		toolBar.setText(elemento.getNome());
		
		ImageView icone = (ImageView) findViewById(R.id.imageView1);
		icone.setImageResource(elemento.getIcone());
		
		LinearLayout detalhes = (LinearLayout) findViewById(R.id.detalhesElemento);
		
		// Only categories and subcategories get the CID code row, and other element kinds show
		// none.
		if (hasCodigoCid(elemento)) {
			detalhes.addView(criaDetalhe(getString(R.string.cid_code)+
												elemento.getCod()));
		}

		final ListView resultList = (ListView) findViewById(R.id.filhos);
		resultList.setAdapter(new ElementoAdapter(this, elemento.getFilhos()));
		resultList.setTextFilterEnabled(true);
		resultList.setOnItemClickListener(new ElementoListener(this));
	}

	/**
	 * Builds an unstyled TextView to be appended as one row of detalhesElemento.
	 */
	private TextView criaDetalhe(String string) {
		TextView detalhe = new TextView(this);
		detalhe.setText(string);
		return detalhe;
	}

	private boolean hasCodigoCid(final Elemento elemento) {
		return elemento instanceof Categoria
				|| elemento instanceof SubCategoria;
	}
}
