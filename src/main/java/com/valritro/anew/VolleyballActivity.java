/*
 * Collects the two team names and an odd number of games for a volleyball match, then starts
 * VolleyballStart. onCreate fills the names from the static fields of game, and the click listener
 * checks the inputs. Only when every check passes does it write the trimmed names and the count
 * back to game and replace this screen.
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

public class VolleyballActivity extends Activity {
	
	private EditText jiadui,yidui;
	private EditText number;
	private Button start;
	/**
	 * Holds the count parsed from the field's starting text, and each click overwrites it before
	 * any check reads it.
	 */
	int gamenumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_volleyball);
		jiadui = findViewById(R.id.Vjiadui);
		yidui = findViewById(R.id.Vyidui);
		// Both names must be non-empty for either to be filled in, so a half-set pair from earlier
		// is not shown.
		if (!(game.jianame.equals("")||game.jianame.equals(null))&&!(game.yiname.equals("")||game.yiname.equals(null))) {
			jiadui.setText(game.jianame);
			yidui.setText(game.yiname);
		}
		number = findViewById(R.id.Vsaizhi);
		start = findViewById(R.id.Vstart);
		gamenumber = Integer.valueOf(number.getText().toString());
		start.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Re-read the count the user may have edited; a count that is not a number is refused
				try {
					gamenumber = Integer.valueOf(number.getText().toString().trim());
				} catch (NumberFormatException e) {
					Toast.makeText(getApplicationContext(), "比赛局次须为整数", Toast.LENGTH_LONG).show();
					return;
				}
				// Then the checks run in this order: empty names, then identical names, then an even
				// count. Names are compared and stored without surrounding spaces.
				if(jiadui.getText().toString().trim().equals(null)||jiadui.getText().toString().trim().equals("")||yidui.getText().toString().trim().equals(null)||yidui.getText().toString().trim().equals("")){
					Toast.makeText(getApplicationContext(), "队名不允许为空", Toast.LENGTH_LONG).show();
				}else if (jiadui.getText().toString().trim().equals(yidui.getText().toString().trim())) {
					Toast.makeText(getApplicationContext(), "队名不允许重复", Toast.LENGTH_LONG).show();
				}else if (gamenumber%2==0) {
					Toast.makeText(getApplicationContext(), "比赛局次不允许为偶数", Toast.LENGTH_LONG).show();
				}else{
					game.jianame=jiadui.getText().toString().trim();
					game.yiname=yidui.getText().toString().trim();
					// The count is stored as text, so 5 becomes "5".
					game.juci=gamenumber+"";
					Intent intent = new Intent(VolleyballActivity.this,VolleyballStart.class);
            		startActivity(intent);
            		// Finishing keeps Back from VolleyballStart from reopening this form.
            		VolleyballActivity.this.finish();
				}
			}
		});
	}

}
