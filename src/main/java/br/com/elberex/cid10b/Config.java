/*
 * Shows the database-language radio group, checks the button whose id ConfigDao reports as
 * current, and writes each newly checked id back through ConfigDao.
 */
package br.com.elberex.cid10b;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import br.com.elberex.cid10b.behaviour.BaseActivity;
import br.com.elberex.cid10b.dao.ConfigDao;

public class Config extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config);
		
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.opt_db_lang);
		
        final ConfigDao configDao= ConfigDao.getInstance(this);
		
		// The stored value is used directly as a view id, so it must name a RadioButton in this
		// layout, or findViewById returns null.
		RadioButton radioButton = (RadioButton) findViewById(configDao.getCheckedLangRadio());
		radioButton.setChecked(true);
		
		// The listener is attached after the initial setChecked, so restoring the saved choice
		// does not write it back.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ConfigDao.getInstance(getApplicationContext()).setDbLanguage(checkedId);
            }
        });
		
	}

}
