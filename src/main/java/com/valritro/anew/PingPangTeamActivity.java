/*
 * Collects two team names, a game count and a match count for a team table-tennis match, and
 * pre-fills the names from the shared game holder. On each start click it parses both counts, then
 * checks that the names are present and different and that both counts are odd. Only when every
 * check passes does it write names and counts back into game, open PingpangTeamStartActivity and
 * finish itself. The first failed check shows one toast and changes nothing.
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

public class PingPangTeamActivity extends Activity {
	private EditText jiadui,yidui,jucinumber,changcinumber;
	private Button start;
	int gamenumber,changcinumber1;//局次，场次
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//無標題
		setContentView(R.layout.activity_ping_pang_team);
		jiadui=findViewById(R.id.pteamjiadui);
		yidui=findViewById(R.id.pteamyidui);
		// Saved names are restored only when both stored values are non-empty, so the form comes
		// back filled after an earlier setup saved them below.
		if (!(game.jianame.equals(""))&&!(game.jianame.equals(null))&&!(game.yiname.equals(""))&&!(game.yiname.equals(null))) {
			jiadui.setText(game.jianame);
			yidui.setText(game.yiname);
		}
		jucinumber=findViewById(R.id.pTeamjuzhi);
		changcinumber=findViewById(R.id.pTeamNumber);
		// Both counts are parsed when the screen is created, and again on each click below, which
		// refuses a count that is not a number.
		gamenumber=Integer.valueOf(jucinumber.getText().toString());
		changcinumber1=Integer.valueOf(changcinumber.getText().toString());
		start=findViewById(R.id.Pteamstart);
		start.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {
					// Trimming lets padded digits such as " 7 " parse; a blank or non-numeric
					// field shows the toast and returns before anything is saved.
					gamenumber=Integer.valueOf(jucinumber.getText().toString().trim());
					changcinumber1=Integer.valueOf(changcinumber.getText().toString().trim());
				} catch (NumberFormatException e) {
					Toast.makeText(getApplicationContext(), "局次和场次须为整数", Toast.LENGTH_LONG).show();
					return;
				}
				if (jiadui.getText().toString().trim().equals(null)||jiadui.getText().toString().trim().equals("")||yidui.getText().toString().trim().equals(null)||yidui.getText().toString().trim().equals("")) {
					Toast.makeText(getApplicationContext(), "队名不允许为空", Toast.LENGTH_LONG).show();
				}
				else if (jiadui.getText().toString().trim().equals(yidui.getText().toString().trim())) {
					Toast.makeText(getApplicationContext(), "队名不允许重复", Toast.LENGTH_LONG).show();
				}
				else if(gamenumber%2==0){
					Toast.makeText(getApplicationContext(), "局次不允许为偶数", Toast.LENGTH_LONG).show();
				}
				else if(changcinumber1%2==0){
					Toast.makeText(getApplicationContext(), "场次不允许为偶数", Toast.LENGTH_LONG).show();
				}
				else {
					game.jianame=jiadui.getText().toString().trim();
					game.yiname=yidui.getText().toString().trim();
					// Counts are stored as strings in game, and the next screen reads them from
					// there.
					game.juci=String.valueOf(gamenumber);
					game.changci=String.valueOf(changcinumber1);
					Intent intent=new Intent(PingPangTeamActivity.this, PingpangTeamStartActivity.class);
					startActivity(intent);
					// Finishing removes this form, so it is not left beneath the match screen.
					PingPangTeamActivity.this.finish();
				}
			}
		});
	}
}
