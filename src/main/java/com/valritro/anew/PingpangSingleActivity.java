/*
 * Collects two player names and a game count for a singles match, and pre-fills the names kept in
 * game from an earlier setup. On the start click it parses the count, checks that the names are
 * present and different and that the count is odd. Only then does it store names and count in
 * game, open PingpangSinglestartActivity and finish itself; any failed check shows one toast and
 * changes nothing.
 */
package com.valritro.anew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import ralvaren.game;

public class PingpangSingleActivity extends Activity {

	private EditText jiadui, yidui, number;
	private Button start;
	int gamenumber;//局次

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 無標題
		setContentView(R.layout.activity_pingpang_single);
		jiadui = findViewById(R.id.Pjiadui);
		yidui = findViewById(R.id.Pyidui);
		// Names are restored only when both saved values are non-empty.
		if (!(game.jianame.equals("")) && !(game.jianame.equals(null))
				&& !(game.yiname.equals("")) && !(game.yiname.equals(null))) {
			jiadui.setText(game.jianame);
			yidui.setText(game.yiname);
		}
		number = findViewById(R.id.Psaizhi);
		start = findViewById(R.id.Pstart);
		// Parsed at creation, and again on each click below, which refuses a count that is not a
		// number.
		gamenumber=Integer.valueOf(number.getText().toString());
		start.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					// Trimming lets padded digits parse; any other text shows the toast and
					// returns without saving.
					gamenumber = Integer.valueOf(number.getText().toString().trim());
				} catch (NumberFormatException e) {
					Toast.makeText(getApplicationContext(), "局次须为整数", Toast.LENGTH_LONG).show();
					return;
				}
				if (jiadui.getText().toString().trim().equals(null)
						|| jiadui.getText().toString().trim().equals("")
						|| yidui.getText().toString().trim().equals(null)
						|| yidui.getText().toString().trim().equals("")) {
					Toast.makeText(getApplicationContext(), "队名不允许为空", Toast.LENGTH_LONG)
							.show();
				} else if (jiadui.getText().toString().trim()
						.equals(yidui.getText().toString().trim())) {
					Toast.makeText(getApplicationContext(), "队名不允许重复", Toast.LENGTH_LONG).show();
				}
				else if(gamenumber%2==0){
					Toast.makeText(getApplicationContext(), "局次不允许为偶数", Toast.LENGTH_LONG).show();
				}
				else {
					game.jianame = jiadui.getText().toString().trim();
					game.yiname = yidui.getText().toString().trim();
					// Stored as a string; the scoring screen parses it back with Integer.valueOf.
					game.juci = String.valueOf(gamenumber);
					Intent intent = new Intent(PingpangSingleActivity.this,
							PingpangSinglestartActivity.class);
					startActivity(intent);
					PingpangSingleActivity.this.finish();
				}
			}
		});
	}

}
