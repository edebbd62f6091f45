package br.com.elberex.cid10b;

import android.os.Bundle;

import br.com.elberex.cid10b.behaviour.BaseActivity;

public class Home extends BaseActivity {

	public static final String STR_BUSCA = "strBusca";
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The loading dialog stays up while DbBuilder works; DbBuilder finishes Home when it is done.
		showDialog(DIALOG_LOADING);
		DbBuilder.execute(this);
	}
}
