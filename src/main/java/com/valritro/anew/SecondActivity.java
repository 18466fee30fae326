/*
 * Shows the offline sport menu and wires each of its five buttons to one setup screen. onCreate
 * must request the untitled window before setContentView, and open only attaches a click listener,
 * so nothing starts until a tap.
 */
package com.valritro.anew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

/**
 * The offline menu: one button for each sport's setup screen.
 */
public class SecondActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android throws if a window feature is requested after content has been set, so this line
		// must stay above setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_second);
		open(R.id.basketball, BasketballActivity.class);
		open(R.id.football, FootballActivity.class);
		open(R.id.volleyball, VolleyballActivity.class);
		open(R.id.pingpang, PingpangActivity.class);
		open(R.id.badminton, BadmintonActivity.class);
	}

	/**
	 * The listener captures screen, and each tap builds a new Intent, so two taps start the screen
	 * twice.
	 */
	private void open(int id, final Class<? extends Activity> screen) {
		findViewById(id).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(SecondActivity.this, screen));
			}
		});
	}
}
