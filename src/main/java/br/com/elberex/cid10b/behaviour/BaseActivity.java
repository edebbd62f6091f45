/*
 * Shared base activity for the app's screens, built on the support-library activity. It inflates
 * the options menu and sends each menu choice to another screen, the search UI, an e-mail chooser
 * or a dialog. It builds the legend, about and loading dialogs on demand through the managed
 * showDialog/onCreateDialog pair. The favorites entry is checked against the database each time
 * the menu is about to be shown.
 */
package br.com.elberex.cid10b.behaviour;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.elberex.cid10b.Config;
import br.com.elberex.cid10b.Favoritos;
import br.com.elberex.cid10b.Navegar;
import br.com.elberex.cid10b.R;
import br.com.elberex.cid10b.dao.ElementoDAO;

public class BaseActivity extends ActionBarActivity {
	public static final String ID_ELEMENTO = "idElemento";
	public static final String DEBUG_CID10_FLAG = "debugCid10";
	static final private int DIALOG_LEGEND = 0;
	static final private int DIALOG_ABOUT = 1;
	/**
	 * Public, so subclasses can call showDialog(DIALOG_LOADING) to get the progress dialog built
	 * in onCreateDialog.
	 */
	public static final int DIALOG_LOADING = 2;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
  	public boolean onCreateOptionsMenu(Menu menu) {
  		MenuInflater menuInflater = this.getMenuInflater();
		menuInflater.inflate(R.xml.menu, menu);
  		return super.onCreateOptionsMenu(menu);
  	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// This runs before every display of the menu, so the item at position 1 is enabled only
		// while the favorito table has at least one row. It stays disabled if that query fails,
		// since existemFavoritos then returns false.
		MenuItem item = menu.getItem(1);
		item.setEnabled(ElementoDAO.getInstance(this).existemFavoritos());
		return true;
	}
	
	@Override
  	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true;
  		switch (item.getItemId()) {
  		case R.id.menu_config:
  			Intent inConfig = new Intent(getApplicationContext(), Config.class);
  			// NO_HISTORY keeps the settings screen off the back stack once the user leaves it.
  			inConfig.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
  			startActivity(inConfig);
  			break;
  		case R.id.menu_search:
  			// The result of onSearchRequested becomes the return value, so a refused search
  			// reports the item as unhandled.
  			returnValue = this.onSearchRequested();
  			break;
  		case R.id.menu_fav:
  			Intent in = new Intent(getApplicationContext(), Favoritos.class);
  			startActivity(in);
  			break;
  		case R.id.menu_contact:
  			// ACTION_SEND with text/plain, wrapped in a chooser, lets the user pick any app able
  			// to send the message; the subject comes from string resources.
  			Intent sendIntent = new Intent(Intent.ACTION_SEND);
  			sendIntent.setType("text/plain");
  			sendIntent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.contact_subject));
  			sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "contato@app.example" });
  			startActivity(Intent.createChooser(sendIntent, "Email:"));
  			break;
  		case R.id.menu_home:
  			Intent i = new Intent(getApplicationContext(), Navegar.class);
  			startActivity(i);
  			break;
  		case R.id.menu_about:
  			showDialog(DIALOG_ABOUT);
  			break;
  		case R.id.menu_legend:
  			showDialog(DIALOG_LEGEND);
  			break;
  		default:
  			returnValue = super.onOptionsItemSelected(item);
  			break;
  		}
  		return returnValue;
  	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// showDialog calls this only the first time for each id; the framework keeps the returned
		// dialog and reuses it on later calls.
		switch(id) {
			//caso legend
        case DIALOG_LEGEND:
                // The legend pairs each type icon with its label, using the same drawables that
                // Capitulo, Grupo and Categoria return from getIcone.
                dialog = new Dialog(this);
                dialog.setTitle(this
    		                .getString(R.string.lb_legend));
                dialog.setContentView(R.layout.legend);

                ImageView imageCap = (ImageView) dialog
                        .findViewById(R.id.leg_img_capitulo);
                imageCap.setImageResource(R.drawable.capitulo);
                TextView textCap = (TextView) dialog.findViewById(R.id.leg_txt_capitulo);
				textCap.setText(this.getString(R.string.lb_chapter));
				
				ImageView imageGrup = (ImageView) dialog.findViewById(R.id.leg_img_grupo);
				imageGrup.setImageResource(R.drawable.grupo);
				TextView textGrup = (TextView) dialog.findViewById(R.id.leg_txt_grupo);
				textGrup.setText(this.getString(R.string.lb_group));
                
				ImageView imageCategory = (ImageView) dialog.findViewById(R.id.leg_img_categoria);
				imageCategory.setImageResource(R.drawable.categoria);
				TextView textCateg = (TextView) dialog.findViewById(R.id.leg_txt_categoria);
				textCateg.setText(this.getString(R.string.lb_category));
				
                break;
           case DIALOG_ABOUT:
                   AlertDialog dialogAbout = new AlertDialog.Builder(this)
                       .create();
                   dialogAbout.setTitle(this.getString(R.string.lb_about));
                   dialogAbout.setMessage(this.getString(R.string.tx_about));
                dialog = dialogAbout;
                break;
           case DIALOG_LOADING:
           		ProgressDialog progress = new ProgressDialog(this);
           		progress.setMessage(this.getString(R.string.lb_loading));
           		dialog = progress;
            // The loading case has no break and falls into default, which only breaks, so the
            // progress dialog is still returned; any other id returns null.
            default:
                break;
		}
		return dialog;
	}
	
}
