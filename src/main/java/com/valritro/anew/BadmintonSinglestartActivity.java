/*
 * Keeps score for a badminton singles match, with the TextViews holding the state: points in the
 * current game, games won by each side, the current game number and the pauses used. Each score
 * tap parses those texts into the int fields. It then picks a plain point, a technical timeout or
 * a game win, and the game-win helpers reset the points before checking for the match win.
 * pausedFlag and button() decide which buttons respond; only the start button sets pausedFlag to
 * 0, and it refuses once gameover is 0. A pause runs a stoptime thread that posts one message per
 * second to the handler, which counts time_over down on the UI thread.
 */
package com.valritro.anew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import renrenor.shuju;

import ralvaren.TipHelper;
import ralvaren.game;
import ralvaren.setting;

import pojo.BadmintonSingle;

public class BadmintonSinglestartActivity extends Activity {
	private Button badmintonsinglestartjiastopbutton,badmintonsinglestartyistopbutton;
	private TextView badmintonsinglestartjiastopTextView,badmintonsinglestartyistopTextView,jialittle,yilittle,jiabig,yibig,juci,juci1,jia,yi;
	private Button startGame;
	/** 0 while a rally is in play, 1 while the game is paused or stopped */
	int pausedFlag = 1;
	/**
	 * 1 while the match is on; set to 0 once a side wins the match, after which the start button
	 * only shows a toast.
	 */
	int gameover = 1;

	
	/**
	 * Seconds left in the current pause; the handler decrements before displaying, so a fresh 60
	 * first shows 59.
	 */
	int time_over = 60;
	private Vibrator vibrator;
    private TextView  BstartTimeout;
    private Button butjia,butyi;
	
	int junumber;
	private volatile boolean run;
	/** The pause thread allowed to tick; an older one stops at its next check. */
	private volatile Thread timer;
	/**
	 * Snapshot of the four score texts, taken at the start of each score tap before the point is
	 * added; jialittle(), yilittle() and the huosheng checks compare these old values.
	 */
	int jialittlefen, yilittlefen, jiabigfen, yibigfen;
	private long mExitTime;
	/**
	 * Number of games in the match, from game.juci; the last game is the one where juci shows this
	 * number.
	 */
	int gamenumber;
	
	 /**
	  * Built with the no-argument constructor on the UI thread, so messages posted by stoptime are
	  * handled on that thread and may update views.
	  */
	 private Handler handler = new Handler() {
		 @Override
		public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();
			        break;
			                                           
				case 2:
					Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
					break;
					
				case 3:
					// countdown tick of the pause timer
					time_over--;
                    // The tick that takes it from 0 to -1 ends the pause: run is cleared so the
                    // thread stops, and time_over is reset for the next pause.
                    if (time_over < 0){
                  	  BstartTimeout.setText("暂停时间到");
                  	  TipHelper.PlaySound(getApplicationContext());
                  	  vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                  	  vibrator.vibrate(new long[] { 100, 400, 100, 400 }, -1);
                  	  run = false;
                  	  time_over = 60;
                    }else{
                  	  // Pads a single digit, e.g. 9 shows as 09.
                  	  if(time_over<10){
                  		  BstartTimeout.setText("暂停剩余0" + time_over + "秒");
                  	  }else{
                  		  BstartTimeout.setText("暂停剩余" + time_over + "秒");
                  	  }
                    }
                  
					break;

				default:
					break;
				}
			}
	 };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_badminton_singlestart);
		
		badmintonsinglestartjiastopbutton = findViewById(R.id.badmintonsinglestartjiastopbutton);
		badmintonsinglestartyistopbutton = findViewById(R.id.badmintonsinglestartyistopbutton);
		badmintonsinglestartjiastopTextView = findViewById(R.id.badmintonsinglestartjiastopTextView);
		badmintonsinglestartyistopTextView = findViewById(R.id.badmintonsinglestartyistopTextView);
		jialittle = findViewById(R.id.Bstartjialittle);
		yilittle = findViewById(R.id.Bstartyilittle);
		jiabig = findViewById(R.id.Bstartjiabig);
		yibig = findViewById(R.id.Bstartyibig);
		juci = findViewById(R.id.Bstartjuci);
		juci1 = findViewById(R.id.Bstartjuci1);
		jia = findViewById(R.id.Bstartjianame);
		yi = findViewById(R.id.Bstartyiname);
		startGame = findViewById(R.id.badmintonsinglestartbutton);	
		BstartTimeout = findViewById(R.id.BstartTimeout);
		butjia = findViewById(R.id.badmintonsinglestartjiafen);
		butyi = findViewById(R.id.badmintonsinglestartyifen);
		
		shuju.game = "BadmintonSingles";
		shuju.Aname=game.jianame;
		shuju.Bname=game.yiname;
		
		
		jia.setText(game.jianame);
		yi.setText(game.yiname);
		// Throws NumberFormatException if game.juci is not a number after trim.
		gamenumber = Integer.valueOf(game.juci.trim());
		
		// pausedFlag starts at 1, so scoring stays off until the start button is pressed.
		button();
	}

	/**
	 * Adds a point for jia. The checks use the scores before this point, so a test for 10 fires as
	 * the score reaches 11, and jia on 20 against at most 19 means this point wins the game 21 to
	 * that score.
	 */
	public void badmintonsinglestartjiafen(View v){
		jialittlefen = Integer.valueOf(jialittle.getText().toString());
		yilittlefen = Integer.valueOf(yilittle.getText().toString());
		jiabigfen = Integer.valueOf(jiabig.getText().toString());
		yibigfen = Integer.valueOf(yibig.getText().toString());
		int b=Integer.valueOf(juci.getText().toString());
		if(b==gamenumber){
			// At 10 to at most 10 this point makes 11: the pause countdown starts, scoring stops
			// and the technical-timeout dialog shows, and the point itself is still added below.
			if(jialittlefen==10&&yilittlefen<=10){
				run=true;
				new stoptime().start();	
				pausedFlag=1;button();
				TechnicalTimeoutTipBox();
			}
			if(jialittlefen==20&&yilittlefen<=19){
				
				// jialittle() adds the game and resets the points; jiahuosheng() then compares the
				// old games count in jiabigfen and ends the match if this was the deciding game.
				jialittle();
				jiahuosheng();
				 }else if(jialittlefen >=20&&yilittlefen>=18){
					 // Lead after this point. For example, 21-20 gives 1, so jia wins 22-20. At
					 // 20-20 it gives 0, so the score only moves to 21-20. From 29-29 the point wins
					 // the game 30-29.
					 int a=jialittlefen-yilittlefen;
					
					 if(a>=1||jialittlefen==29){
						 jialittle();
							jiahuosheng();
					 }else{
						 
						 jialittle.setText(String.valueOf(Integer.valueOf(jialittle.getText().toString())+1));
							PojoScore();
					 }
				 }else if(jialittlefen==28&&yilittlefen==28){
					 yilittle.setText(String.valueOf(Integer.valueOf(yilittle.getText().toString())+1));
						jialittle();
						yihuosheng();
						PojoScore();
				 }else{
					 jialittle.setText(String.valueOf(Integer.valueOf(jialittle.getText().toString())+1));
						PojoScore();
				 }
		}else{
			// Games before the last follow the same timeout and 21-point rules as the last game
			// above.
			if(jialittlefen==10&&yilittlefen<=10){
			    TechnicalTimeoutTipBox();
				run=true;
				new stoptime().start();	
				pausedFlag=1;button();
				
				
			}
			if(jialittlefen==20&&yilittlefen<=19){
				
				jialittle();
				jiahuosheng();
				 }else if(jialittlefen >=20&&yilittlefen>=18){
					 int a=jialittlefen-yilittlefen;
					
					 if(a>=1||jialittlefen==29){
						 jialittle();
							jiahuosheng();
					 }else{
						 
						 jialittle.setText(String.valueOf(Integer.valueOf(jialittle.getText().toString())+1));
							PojoScore();
					 }
				 }else if(jialittlefen==28&&yilittlefen==28){
					 yilittle.setText(String.valueOf(Integer.valueOf(yilittle.getText().toString())+1));
						jialittle();
						jiahuosheng();
						PojoScore();
				 }else{
					 jialittle.setText(String.valueOf(Integer.valueOf(jialittle.getText().toString())+1));
						PojoScore();
				 }
		}
	}
	
	/**
	 * Mirror of badmintonsinglestartjiafen for yi with the sides swapped, e.g. yi on 20 against
	 * jia at most 19 makes this point win the game.
	 */
	public void badmintonsinglestartyifen(View v){
		jialittlefen = Integer.valueOf(jialittle.getText().toString());
		yilittlefen = Integer.valueOf(yilittle.getText().toString());
		jiabigfen = Integer.valueOf(jiabig.getText().toString());
		yibigfen = Integer.valueOf(yibig.getText().toString());
		int b=Integer.valueOf(juci.getText().toString());
		if(b==gamenumber){
			if(yilittlefen==10&&jialittlefen<=10){
				run=true;
				new stoptime().start();
				pausedFlag=1;button();
				TechnicalTimeoutTipBox();
			}
			if(jialittlefen<=19&&yilittlefen==20){
				
				yilittle();
				yihuosheng();
				 }else if(jialittlefen >=18&&yilittlefen>=20){
					 // Lead after this point: at jia 20, yi 21 it is 1, so yi wins 22-20; at 20-20
					 // it is 0 and the score only moves to 20-21; yi on 29 wins 30 to jia's score.
					 int a=yilittlefen-jialittlefen;
					
					 if(a>=1||yilittlefen==29){
						 yilittle();
						 yihuosheng();
					 }else{
						 
						 yilittle.setText(String.valueOf(Integer.valueOf(yilittle.getText().toString())+1));
							PojoScore();
					 }
				 }else if(jialittlefen==28&&yilittlefen==28){
					 yilittle.setText(String.valueOf(Integer.valueOf(yilittle.getText().toString())+1));
						yilittle();
						yihuosheng();
						PojoScore();
				 }else{
					 yilittle.setText(String.valueOf(Integer.valueOf(yilittle.getText().toString())+1));
						PojoScore();
				 }
				
				
		}else{
			if(yilittlefen==10&&jialittlefen<=10){
				run=true;
				new stoptime().start();
				pausedFlag=1;button();
				TechnicalTimeoutTipBox();
			}
			if(jialittlefen<=19&&yilittlefen==20){
				
				yilittle();
				yihuosheng();
				 }else if(jialittlefen >=18&&yilittlefen>=20){
					 int a=yilittlefen-jialittlefen;
					
					 if(a>=1||yilittlefen==29){
						 yilittle();
						 yihuosheng();
					 }else{
						 
						 yilittle.setText(String.valueOf(Integer.valueOf(yilittle.getText().toString())+1));
							PojoScore();
					 }
				 }else if(jialittlefen==28&&yilittlefen==28){
					 yilittle.setText(String.valueOf(Integer.valueOf(yilittle.getText().toString())+1));
						PojoScore();
						yilittle();
						yihuosheng();
				 }else{
					 yilittle.setText(String.valueOf(Integer.valueOf(yilittle.getText().toString())+1));
						PojoScore();
				 }
				
				
		}
	}

	/** Leaving the match stops the pause countdown. */
	@Override
	protected void onDestroy() {
		run = false;
		super.onDestroy();
	}

	// press back twice within two seconds to leave the match
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// mExitTime starts at 0, so the first press always shows the hint and records the
			// time; a second press within 2000 ms finishes the activity.
			if (System.currentTimeMillis() - mExitTime > 2000) {            
				Toast.makeText(this, "再按一次返回键退出比赛", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			// Back is always consumed here, so the default handling never finishes the activity on
			// the first press.
			ret = true;
		}else{
			ret=super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	
	/**
	 * pausedFlag 0 enables both score buttons and both pause buttons and disables start; any other
	 * value does the reverse.
	 */
	public void button(){
		if(pausedFlag == 0){
			startGame.setClickable(false);
			butjia.setClickable(true);
			butyi.setClickable(true);
			badmintonsinglestartjiastopbutton.setClickable(true);
			badmintonsinglestartyistopbutton.setClickable(true);
		}else{
			butjia.setClickable(false);
			butyi.setClickable(false);
			startGame.setClickable(true);
			badmintonsinglestartjiastopbutton.setClickable(false);
			badmintonsinglestartyistopbutton.setClickable(false);
		}
		
	}
	
	/**
	 * Resumes play, but is refused once gameover is 0. Clearing run stops a running pause thread
	 * at its next check, and time_over returns to 60 for the next pause.
	 */
	public void badmintonsinglestartbutton(View v){
		if(gameover==0){
			Toast.makeText(getApplicationContext(), "比赛已结束", Toast.LENGTH_SHORT).show();
		}else{	
		time_over = 60;
		pausedFlag = 0;
		run = false;
		button();
		BstartTimeout.setText("");
		Toast.makeText(getApplicationContext(), "比赛开始", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Pause for jia: a is the current game, b the pauses jia has used in it. The last game allows
	 * 2, other games 1; jialittle() and yilittle() reset the count to 0 when a game ends.
	 */
	public void badmintonsinglestartjiastopbutton(View v){
		int a=Integer.valueOf(juci.getText().toString());
		int b=Integer.valueOf(badmintonsinglestartjiastopTextView.getText().toString());
		if(a==gamenumber){
			if (b < 2) {
				b++;
				badmintonsinglestartjiastopTextView.setText(String.valueOf(b));
				run = true;
				new stoptime().start();
				pausedFlag = 1;
				button();
			} else {
				Toast.makeText(getApplicationContext(),
						"暂停次数达到上限", Toast.LENGTH_SHORT).show();
			}
		}else{
			if (b < 1) {
				b++;
				badmintonsinglestartjiastopTextView.setText(String.valueOf(b));
				run = true;
				new stoptime().start();
				pausedFlag = 1;
				button();
			} else {
				Toast.makeText(getApplicationContext(),
						"暂停次数达到上限", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Same as jia's pause button, using yi's counter.
	 */
	public void badmintonsinglestartyistopbutton(View v){
		int a=Integer.valueOf(juci.getText().toString());
		int b=Integer.valueOf(badmintonsinglestartyistopTextView.getText().toString());
		if(a==gamenumber){
			if (b< 2) {
				b++;
				badmintonsinglestartyistopTextView.setText(String.valueOf(b));
				run = true;
				new stoptime().start();	
				pausedFlag = 1;
				button();
			} else {
				Toast.makeText(getApplicationContext(),
						"暂停次数达到上限", Toast.LENGTH_SHORT).show();
			}
		}else{
			if (b< 1) {
				b++;
				badmintonsinglestartyistopTextView.setText(String.valueOf(b));
				run = true;
				new stoptime().start();	
				pausedFlag = 1;
				button();
			} else {
				Toast.makeText(getApplicationContext(),
						"暂停次数达到上限", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	 /**
	  * Match check after yi wins a game. yibigfen still holds the games won before this one, so
	  * with gamenumber 3 the test is 1 == 3/2 and yi's second game ends the match. Both game
	  * totals go to shuju, juci is cleared and gameover becomes 0, so the start button will not
	  * resume.
	  */
	 public void yihuosheng() {
	  		if (yibigfen ==gamenumber/2 ) {
	          shuju.Bpiont=yibig.getText().toString();
	          shuju.Apiont=jiabig.getText().toString();
	  			juci1.setText("比赛结束");
	  			juci.setText("");
	  			pausedFlag = 1;
	  			button();
	  			setting.gameover=1;
	  			YiFinalWinTipBox();
	  			gameover=0;
	  		}
	  	}
	  
	  /**
	   * Same check for jia, e.g. with 5 games 5/2 is 2, so winning a game with 2 already won makes
	   * 3 and ends the match.
	   */
	  public void jiahuosheng() {
	  		if (jiabigfen ==gamenumber/2) {
	  			shuju.Bpiont=yibig.getText().toString();
	  	          shuju.Apiont=jiabig.getText().toString();
	  			juci1.setText("比赛结束");
	  			juci.setText("");
	  			pausedFlag = 1;
	  			button();
	  			setting.gameover=1;
	  			JiaFinalWinTipBox();
	  			gameover=0;
	  		}
	  	}

	 /**
	  * Ends a game won by yi: points and both pause counters go back to 0, yi's games and the game
	  * number go up by one, and PojoScore copies the new scores. The between-games dialog is
	  * skipped when the old games count shows this was the deciding game, which leaves the final
	  * dialog to yihuosheng().
	  */
	 public void yilittle() {
	  		jialittle.setText("0");
	  		yilittle.setText("0");
	  		badmintonsinglestartjiastopTextView.setText("0");
	  		badmintonsinglestartyistopTextView.setText("0");
	  		yibig.setText(String.valueOf(Integer.valueOf(yibig
	  				.getText().toString()) + 1));
	  		juci.setText(String.valueOf(Integer.valueOf(juci
	  				.getText().toString()) + 1));
	  		PojoScore();
	  		pausedFlag = 1;
	  		button();
	  		if(yibigfen !=gamenumber/2)
	  		YiWinTipBox();
	  	}
	  
	  /**
	   * Jia's version of yilittle(), with the same reset, increment and dialog rule.
	   */
	  public void jialittle() {
	  		jialittle.setText("0");
	  		yilittle.setText("0");
	  		badmintonsinglestartjiastopTextView.setText("0");
	  		badmintonsinglestartyistopTextView.setText("0");
	  		jiabig.setText(String.valueOf(Integer.valueOf(jiabig
	  				.getText().toString()) + 1));
	  		juci.setText(String.valueOf(Integer.valueOf(juci
	  				.getText().toString()) + 1));
	
	  		PojoScore();
	  		
	  		pausedFlag = 1;
	  		button();	
			if (jiabigfen !=gamenumber/2) {
				JiaWinTipBox();
			}
			
	  	}

	  /**
	   * The dialog's button has no handler, so dismissing it leaves play paused until the start
	   * button is pressed.
	   */
	  public void JiaWinTipBox() { 
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("本局比赛结束");
			builder.setMessage("本局" + jia.getText() + "胜,双方互换场地");
			builder.setPositiveButton("确定",null);
			builder.setIcon(R.drawable.sz);
			builder.show();
			pausedFlag = 1;
	  		button();
		}
		
		public void JiaFinalWinTipBox() { 
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setTitle("比赛结束");
			builder1.setMessage("本场" + jia.getText() + "胜");
			builder1.setPositiveButton("确定",null);
			builder1.setIcon(R.drawable.sz);
			builder1.show();
			pausedFlag = 1;
	  		button();
		}
		
	  public void YiWinTipBox() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("本局比赛结束");
			builder.setMessage("本局" + yi.getText() + "胜,双方互换场地");
			builder.setPositiveButton("确定",null);
			builder.setIcon(R.drawable.sz);
			builder.show();
			pausedFlag = 1;
	  		button();
		}
		
	  public void YiFinalWinTipBox() {
		  AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setTitle("比赛结束");
			builder1.setMessage("本场比赛结束" + yi.getText() + "胜");
			builder1.setPositiveButton("确定",null);
			builder1.setIcon(R.drawable.sz);
			builder1.show();
			pausedFlag = 1;
	  		button();
			}

		/**
		 * Copies the four displayed scores into the static fields of BadmintonSingle; callers run
		 * it after changing the score texts.
		 */
		public void PojoScore() {
			BadmintonSingle.JiaJuFen=jiabig.getText().toString();
	        BadmintonSingle.JiaLittleFen=jialittle.getText().toString();
	        BadmintonSingle.YiLittleFen=yilittle.getText().toString();
	        BadmintonSingle.YiJuFen=yibig.getText().toString();
		}	
		
		/**
		 * Shown when a side reaches 11; the caller starts the countdown thread.
		 */
		public void TechnicalTimeoutTipBox() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("比赛暂停");
			builder.setMessage("技术暂停");
			builder.setPositiveButton("确定",null);
			builder.setIcon(R.drawable.sz);
			builder.show();
			pausedFlag = 1;
	  		button();	
		}
		
		// posts a tick to the handler every second while run is set
		class stoptime extends Thread {
			/**
			 * Registering itself in timer makes any older thread exit at its next loop check, so
			 * only one countdown ticks.
			 */
			stoptime() { timer = this; }
			@Override
			public void run() {
				// One tick per second until run is cleared, or until a newer stoptime replaces
				// this one.
				while (run && timer == this) {
					// Sends before sleeping, so the first tick arrives at once and 60 becomes 59
					// immediately; a pause not ended early lasts 61 ticks.
					handler.sendEmptyMessage(3);
					try {
						sleep(1000);
					}catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				super.run();
			}
		}
		
}
