/*
 * Lets the user enter a server address and port and keeps them in the shared static fields of
 * setting. onCreate fills the inputs from those fields, and NextButton checks both values, stores
 * them, then opens SettingActivity. Because setting starts with empty strings, a fresh process
 * shows blank inputs.
 */
package com.valritro.anew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import ralvaren.setting;

public class SettingipActivity extends Activity {
	
	private EditText ip,duankou;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_settingip);
		ip = findViewById(R.id.settingip);
		duankou = findViewById(R.id.settingduankou);
		// The port is filled in whenever an address is stored, even if the stored port itself is
		// empty.
		if (!(setting.ip.equals("")||setting.ip.equals(null))) {
			ip.setText(setting.ip);
			duankou.setText(setting.duankou);
		}
	}
	
	public void NextButton(View v){
		final String IP = ip.getText().toString();
        final String DUANKOU = duankou.getText().toString();
		// The address is checked first, so if both inputs are blank only the address message
		// appears.
		if (!(IP.equals("")||IP.equals(null))) {
			if (!(DUANKOU.equals("")||DUANKOU.equals(null))) {
				setting.ip=ip.getText().toString();
				setting.duankou = duankou.getText().toString();
				Intent i = new Intent(SettingipActivity.this,SettingActivity.class);
				startActivity(i);
				// Finishing this screen means Back from SettingActivity does not return to the
				// form.
				finish();
			}else {
				Toast.makeText(getApplicationContext(), "端口号不允许为空", Toast.LENGTH_LONG).show();
			}
		}else {
			Toast.makeText(getApplicationContext(), "IP地址不允许为空", Toast.LENGTH_LONG).show();
		}
		
	}

}
