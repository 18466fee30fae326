/*
 * Shows a title-less screen whose buttons open SettingActivity or SecondActivity, and finishes
 * only when back is pressed twice within two seconds.
 */
package com.valritro.anew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

public class SelectionRoleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_selection_role);
	}

	public void LinkButton(View v) {
		Intent i=new Intent(this,SettingActivity.class);
		startActivity(i);
		
	}
	public void NotLinkButton(View v) {
		Intent i=new Intent(this,SecondActivity.class);
		startActivity(i);
		
	}
	private long mExitTime;
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// mExitTime starts at 0, so the first press always shows the hint. A second press 1500
			// ms later finishes the screen, while one 2500 ms later shows the hint again and
			// restarts the timer.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次返回键回到桌面", Toast.LENGTH_SHORT)
						.show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
