/*
 * Collects the two team names and the half length for a football match, checks them, and writes
 * them into static fields of game. It then opens FootballStartActivity and closes itself. The
 * names are pre-filled when game already holds both, as Judgment sets them when a scheduled match
 * is tapped.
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

public class FootballActivity extends Activity {
	private Button start;
	private EditText jiadui, yidui, time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_football);
		jiadui = findViewById(R.id.fjiadui);
		yidui = findViewById(R.id.fyidui);
		// Pre-fill only when both stored names are non-empty.
		if (!game.jianame.equals("") && !game.jianame.equals(null)
				&& !game.yiname.equals("") && !game.yiname.equals(null)) {
			jiadui.setText(game.jianame);
			yidui.setText(game.yiname);
		}
		time = findViewById(R.id.fsaizhi);
		start = findViewById(R.id.fstart);
		start.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in a fixed order: empty names, then identical names, then the minutes
				// field. The first failure shows its toast and the rest are skipped.
				if (!jiadui.getText().toString().equals(null)
						&& !jiadui.getText().toString().equals("")
						&& !yidui.getText().toString().equals(null)
						&& !yidui.getText().toString().equals("")) {
					if (jiadui.getText().toString()
							.equals(yidui.getText().toString())) {
						Toast.makeText(getApplicationContext(), "队名不允许重复",
								Toast.LENGTH_LONG).show();
					} else if (!time.getText().toString().matches("[0-9]+")) {
						Toast.makeText(getApplicationContext(), "时间须为整数分钟",
								Toast.LENGTH_LONG).show();
					} else {
						// FootballStartActivity reads these static fields; danjietime is checked
						// above to be a whole number of minutes, which its onCreate parses.
						game.jianame = jiadui.getText().toString();
						game.yiname = yidui.getText().toString();
						game.danjietime = time.getText().toString();
						Intent intent = new Intent(FootballActivity.this,
								FootballStartActivity.class);
						startActivity(intent);
						// Finishing the form keeps it out of the back stack under the match
						// screen.
						finish();
					}
				} else {
					Toast.makeText(getApplicationContext(), "队名不允许为空",
							Toast.LENGTH_LONG).show();
				}
			}
		});

	}

}
