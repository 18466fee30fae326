/*
 * Menu for the two table-tennis modes: one button opens team setup and the other opens singles
 * setup.
 */
package com.valritro.anew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

public class PingpangActivity extends Activity {
	private Button team, single;//团体赛，单打比赛
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//無標題
		setContentView(R.layout.activity_pingpang);
		team=findViewById(R.id.Pteam);
		single=findViewById(R.id.Psingle);
		// Each listener starts its setup screen and then finishes this menu, so the menu is not
		// left beneath it.
		team.setOnClickListener(team1);
		single.setOnClickListener(single1);
	}
	//团体
	private OnClickListener team1=new OnClickListener() {
		public void onClick(View arg0) {
			Intent intent=new Intent(PingpangActivity.this, PingPangTeamActivity.class);
			startActivity(intent);
			PingpangActivity.this.finish();
		}
	};
	//单打
	private OnClickListener single1=new OnClickListener() {
		public void onClick(View arg0) {
			Intent intent=new Intent(PingpangActivity.this, PingpangSingleActivity.class);
			startActivity(intent);
			PingpangActivity.this.finish();
		}
	};
}
