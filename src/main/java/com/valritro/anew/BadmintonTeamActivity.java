/*
 * Setup screen for a badminton team match: it takes the two team names, the number of games and
 * the number of matches. After checking them it stores them in the static fields of game, then
 * opens BadmintonTeamstartActivity and closes itself. Names already held in game are shown again
 * when both are non-empty.
 */
package com.valritro.anew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import ralvaren.game;

public class BadmintonTeamActivity extends Activity {
     private Button start;
     private EditText jiadui,yidui,jucinumber,changcinumber;
     int gamenumber;
     int changcinumber1;
     @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
 		setContentView(R.layout.activity_badminton_teamle);
 		jiadui = findViewById(R.id.bteamjiadui);
 		yidui = findViewById(R.id.bteamyidui);
 		// Prefills only when both stored names are non-empty; equals is called on game.jianame and
 		// game.yiname, so they must not be null here.
 		if(!game.jianame.equals("")&&!game.jianame.equals(null)&&!game.yiname.equals("")&&!game.yiname.equals(null)){
			jiadui.setText(game.jianame);
    		yidui.setText(game.yiname);
		}
 		jucinumber = findViewById(R.id.bTeamjuzhi);
 		changcinumber = findViewById(R.id.bTeamNumber);
 		// Parsed at creation from the field's initial text. Integer.valueOf throws on a
 		// non-number. onClick reads them again and refuses a count that is not a number.
 		gamenumber=Integer.valueOf(jucinumber.getText().toString());
 		changcinumber1=Integer.valueOf(changcinumber.getText().toString());
 		start = findViewById(R.id.bteamstart);	
 		start.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {
					// Parsing comes first, so a count that is not a number is refused before any
					// name check.
					gamenumber=Integer.valueOf(jucinumber.getText().toString().trim());
					changcinumber1=Integer.valueOf(changcinumber.getText().toString().trim());
				} catch (NumberFormatException e) {
					Toast.makeText(getApplicationContext(), "局次和场次须为整数", Toast.LENGTH_SHORT).show();
					return;
				}
				// Checks run in order: both names non-empty after trim, names different, games
				// odd, matches odd. The first failure shows its toast and nothing is stored; for
				// example 3 games passes while 2 is refused.
				if(!jiadui.getText().toString().trim().equals(null)&&!jiadui.getText().toString().trim().equals("")&&!yidui.getText().toString().trim().equals(null)&&!yidui.getText().toString().trim().equals("")){
				if(jiadui.getText().toString().trim().equals(yidui.getText().toString().trim())){
					Toast.makeText(getApplicationContext(), "队名不允许重复", Toast.LENGTH_SHORT).show();
				}else if(gamenumber % 2 == 0){
					Toast.makeText(getApplicationContext(), "局次不允许为偶数", Toast.LENGTH_SHORT).show();
				}else if(changcinumber1 % 2 == 0){
					Toast.makeText(getApplicationContext(), "场次不允许为偶数", Toast.LENGTH_SHORT).show();
				}else{
				game.jianame=jiadui.getText().toString().trim();
				game.yiname=yidui.getText().toString().trim();
				// Stored as text; BadmintonSinglestartActivity parses game.juci back with
				// Integer.valueOf.
				game.juci=String.valueOf(gamenumber);
				game.changci=String.valueOf(changcinumber1);
				Intent intent = new Intent(BadmintonTeamActivity.this,BadmintonTeamstartActivity.class);
				startActivity(intent);
				// finish() removes the setup screen, so back from the next screen does not return
				// here.
				finish();
				 }
			}else{
				Toast.makeText(getApplicationContext(), "队名不允许为空", Toast.LENGTH_SHORT).show();
			}
			}
		});   
	}
}
