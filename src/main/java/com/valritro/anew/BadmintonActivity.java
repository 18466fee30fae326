/*
 * Shows a two-button menu that leads to either the team or the singles setup screen. onCreate
 * binds each button to one listener field, and each listener starts its screen and then finishes
 * this one, so Back does not return here.
 */
package com.valritro.anew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

public class BadmintonActivity extends Activity {
private Button team;
private  Button single;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  // This must come before setContentView, or Android rejects the feature request.
		  requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题栏
		
		setContentView(R.layout.activity_badminton);
	  team=findViewById(R.id.Bteam);
	  single=findViewById(R.id.Bsingle);
	  // team1 and single1 are field initializers, so they already exist when onCreate attaches
	  // them.
	  team.setOnClickListener(team1);
	  single.setOnClickListener(single1);
	}

	private OnClickListener team1=new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(BadmintonActivity.this,BadmintonTeamActivity.class);
			startActivity(intent);
			finish();
		}
	};
	private OnClickListener single1=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(BadmintonActivity.this,BadmintonSingleActivity.class);
			startActivity(intent);
			finish();
		}
	};
}
