/*
 * Collects the two team names and the regular and overtime lengths for a basketball match, checks
 * them, and stores them in static fields of game. BasketballStartActivity runs the match from
 * those fields. The names are pre-filled when game already holds both, as after a match is picked
 * on the Judgment screen. On success the form opens the match screen and closes itself.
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

public class BasketballActivity extends Activity {
	private Button start;
	private EditText jiadui, yidui, time, Ovretime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_basketball);
		jiadui = findViewById(R.id.basketballjiadui);
		yidui = findViewById(R.id.basketballyidui);
		time = findViewById(R.id.basketballsaizhi);
		Ovretime = findViewById(R.id.basketballsaizhiOvretime);
		// Pre-fill only when both names are non-empty, so a half-set pair never shows up in the
		// form.
		if (!game.jianame.equals("") && !game.jianame.equals(null)
				&& !game.yiname.equals("") && !game.yiname.equals(null)) {
			jiadui.setText(game.jianame);
			yidui.setText(game.yiname);
		}
		start = findViewById(R.id.basketballstart);
		start.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in a fixed order: empty names, then identical names, then the time
				// fields. Only the first failing check shows a toast.
				if (!jiadui.getText().toString().equals(null)
						&& !jiadui.getText().toString().equals("")
						&& !yidui.getText().toString().equals(null)
						&& !yidui.getText().toString().equals("")) {
					if (jiadui.getText().toString()
							.equals(yidui.getText().toString())) {
						Toast.makeText(getApplicationContext(), "队名不允许重复",
								Toast.LENGTH_LONG).show();
					} else if (!time.getText().toString().matches("[0-9]+")
							|| !Ovretime.getText().toString().matches("[0-9]+")) {
						Toast.makeText(getApplicationContext(), "时间须为整数分钟",
								Toast.LENGTH_LONG).show();
					} else {
						game.jianame = jiadui.getText().toString();
						game.yiname = yidui.getText().toString();
						// Time texts are stored unparsed; both are checked above to be whole
						// numbers, which the start screen reads with Integer.valueOf.
						game.danjietime = time.getText().toString();
						game.jiashitime = Ovretime.getText().toString();
						Intent intent = new Intent(BasketballActivity.this,
								BasketballStartActivity.class);
						startActivity(intent);
						// Closing the form keeps it out of the back stack under the match screen.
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
