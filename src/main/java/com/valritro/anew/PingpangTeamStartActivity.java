/*
 * Keeps score for a team table tennis contest: points within a game, games within a match, and
 * matches won across the contest. Every score lives only in the text of its TextView, so each
 * point handler parses the current texts, writes updated texts back, and calls add() to refresh
 * the int copies and publish them to PingPangTeam. The start button enables the scoring and
 * timeout buttons, while a finished game, a timeout or a win dialog disables them again until
 * start is pressed. A timeout starts a stop thread that ticks the handler once a second to count
 * down a 60-second break on screen.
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

import pojo.PingPangTeam;

public class PingpangTeamStartActivity extends Activity{
	/**
	 * jialittle/yilittle show points in the current game, jiabig/yibig games won in the current
	 * match, changjiabig/changyibig matches won, and juci the current game number.
	 */
	private TextView jia,yi,jialittle,yilittle,jiabig,yibig,juci,juci1,changjiabig,changyibig;
	private Button pingpangteamstartbutton;
	private TextView pingpangteamstartjiastopTextView,pingpangteamstartyistopTextView;
	private TextView pstartTimeout;
	/**
	 * Keeps the countdown thread looping; cleared by the start button, by onDestroy and by the
	 * handler when time reaches zero.
	 */
	volatile boolean run;
	/** The countdown thread allowed to tick; an older one stops at its next check. */
	volatile Thread timer;
	/**
	 * Seconds left in a timeout; set to 60 only by the start button, which must be pressed before
	 * a timeout button is clickable.
	 */
	int time;

	private Button pingpangteamstartjiastopButton;
	private Button pingpangteamstartyistopButton;
	private Button butjia,butyi;
	int junumber;
	/**
	 * gamenumber is games per match and gamenumber1 is matches per contest; a side needs
	 * gamenumber/2+1 games, e.g. 3 of 5.
	 */
	private int gamenumber,gamenumber1;
	/**
	 * Cached ints parsed from the score texts; add() re-reads them, so values read after an add()
	 * call reflect the texts just written.
	 */
	int jialittlefen,yilittlefen,jiabigfen,yibigfen,changjiabigfen,changyibigfen;
	int buttonState=1;//按钮状态,1表示停止，0表示!停止;
	/**
	 * 1 while the contest is open, set to 0 once a side wins the last deciding match, which makes
	 * the start button refuse to restart.
	 */
	int gameover=1;
	private Vibrator vibrator;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pingpang_team_start);
		pingpangteamstartjiastopButton=findViewById(R.id.pingpangteamstartjiastopButton);
		pingpangteamstartyistopButton=findViewById(R.id.pingpangteamstartyistopButton);
		pingpangteamstartjiastopTextView=findViewById(R.id.pingpangteamstartjiastopTextView);
		pingpangteamstartyistopTextView=findViewById(R.id.pingpangteamstartyistopTextView);
		pingpangteamstartbutton=findViewById(R.id.pingpangteamstartbutton);
		pstartTimeout=findViewById(R.id.pstartTimeout);
		//比赛先定的局数和场数
		gamenumber=Integer.valueOf(game.juci);
		gamenumber1=Integer.valueOf(game.changci);
		jia=findViewById(R.id.pStartjia);
		yi=findViewById(R.id.pStartyi);
		jia.setText(game.jianame);
		yi.setText(game.yiname);
		
		// Team names and the sport label are copied to shuju for use elsewhere.
		shuju.Aname=jia.getText().toString();
		shuju.Bname=yi.getText().toString();
		shuju.game="PingpangTeam";
		jialittle=findViewById(R.id.pStartjialittle);
		yilittle=findViewById(R.id.pStartyilittle);
		jiabig=findViewById(R.id.pStartjiabig);
		yibig=findViewById(R.id.pStartyibig);
		changjiabig=findViewById(R.id.pStartTeamjiabig);//大比分，胜场数
		changyibig=findViewById(R.id.pStartTeamyibig);//大比分
		juci=findViewById(R.id.pTeamstartjuci);
		juci1=findViewById(R.id.pTeamstartjuci1);
		butjia=findViewById(R.id.pingpangteamstartjiafen);
		butyi=findViewById(R.id.pingpangteamstartyifen);
		// buttonState starts at 1, so only the start button is clickable until play begins.
		button();	
	}
	/**
	 * Adds a point for jia and decides whether that point ends a game, a match or the contest,
	 * using the texts as they were before the click.
	 */
	public void pingpangteamstartjiafen(View v){
		jialittlefen=Integer.valueOf(jialittle.getText().toString());
		yilittlefen=Integer.valueOf(yilittle.getText().toString());
		jiabigfen=Integer.valueOf(jiabig.getText().toString());
		yibigfen=Integer.valueOf(yibig.getText().toString());
		changjiabigfen=Integer.valueOf(changjiabig.getText().toString());
		changyibigfen=Integer.valueOf(changyibig.getText().toString());
		
		// Jia on 10 and yi on 9 or fewer: this point makes 11 with a lead of at least 2 and wins
		// the game outright.
		if(jialittlefen==10&&yilittlefen<=9){
			jialittle.setText("0");
			yilittle.setText("0");
			jiabig.setText(String.valueOf(Integer.valueOf(jiabig.getText().toString())+1));
			juci.setText(String.valueOf(Integer.valueOf(juci.getText().toString())+1));
			// add() refreshes jiabigfen and changjiabigfen from the new texts, so the checks below
			// use jia's games after this win but matches won before it.
			add();
			buttonState=1;
			button();
			// With gamenumber 5, a game win that brings jia to 1 or 2 games only shows the game
			// dialog; reaching 3 falls through to the match check.
			if(jiabigfen!=gamenumber/2+1){//本局结束，本场未结束
				JiaWinTipBox();//弹出窗口
			}
			
			//赢下本场
			if(jiabigfen==gamenumber/2+1){
				buttonState=1;
				button();
				// changjiabigfen does not yet count this match; with gamenumber1 5 the threshold
				// is 5/2 = 2, so jia's third match ends the contest.
				if(changjiabigfen!=gamenumber1/2){
				juci.setText("1");//第一局
				JiaMiddleWinTipBox();//弹出窗口			
				}
				if(changjiabigfen==gamenumber1/2){

					changjiabig.setText(String.valueOf(Integer.valueOf(changjiabig.getText().toString())+1));//胜场数加1
					// Stores the game score of the deciding match, read before jiabig is cleared
					// below.
					shuju.Apiont=jiabig.getText().toString();
					shuju.Bpiont=yibig.getText().toString();
					jiabig.setText("0");
					juci1.setText("比赛结束");
					juci.setText("");
					buttonState=1;
					button();
					setting.gameover=1;//比赛最后一局；
					JiaFinalWinTipBox();//弹出窗口
					gameover=0;
				}
				else{
					// Contest continues: both game counts and both timeout counters return to 0,
					// so each side gets one timeout per match.
					jiabig.setText("0");
					changjiabig.setText(String.valueOf(Integer.valueOf(changjiabig.getText().toString())+1));//胜场数加1
					jialittle.setText("0");
					yilittle.setText("0");
					jiabig.setText("0");
					yibig.setText("0");
					pingpangteamstartjiastopTextView.setText("0");
					pingpangteamstartyistopTextView.setText("0");
					add();			
				}
			}	
		}
		else if(jialittlefen>=10&&yilittlefen>=10-2){
			// Yi is ahead, so jia's point only narrows the gap, e.g. 10–11 becomes 11–11.
			if(yilittlefen>jialittlefen){						
				jialittle.setText(String.valueOf(Integer.valueOf(jialittle.getText().toString())+1));
				add();		
			}else if(yilittlefen<=jialittlefen){
				// Lead before this point; a lead of 1 becomes 2 with it, e.g. 11–10 becomes a
				// 12–10 game win.
				int juedingfen=Integer.valueOf(jialittlefen)-Integer.valueOf(yilittlefen);						
				if(juedingfen>=1){
					jialittle.setText("0");
					yilittle.setText("0");
					jiabig.setText(String.valueOf(Integer.valueOf(jiabig.getText().toString())+1));
					juci.setText(String.valueOf(Integer.valueOf(juci.getText().toString())+1));
					add();
					buttonState=1;
					button();
					if(jiabigfen!=gamenumber/2+1){//本局结束，本场未结束
						JiaWinTipBox();//弹出窗口
					}
					
					//赢下本场
					if(jiabigfen==gamenumber/2+1){
						buttonState=1;
						button();
						add();
						if(changjiabigfen!=gamenumber1/2){
						juci.setText("1");//第一局
						JiaMiddleWinTipBox();//弹出窗口			
						}
						if(changjiabigfen==gamenumber1/2){

							changjiabig.setText(String.valueOf(Integer.valueOf(changjiabig.getText().toString())+1));//胜场数加1
							shuju.Apiont=jiabig.getText().toString();
							shuju.Bpiont=yibig.getText().toString();
							jiabig.setText("0");
							juci1.setText("比赛结束");
							juci.setText("");
							buttonState=1;
							button();
							setting.gameover=1;//比赛最后一局；
							add();
							JiaFinalWinTipBox();//弹出窗口
							gameover=0;
						}
						else{
							
							changjiabig.setText(String.valueOf(Integer.valueOf(changjiabig.getText().toString())+1));//胜场数加1
							jialittle.setText("0");
							yilittle.setText("0");
							jiabig.setText("0");
							yibig.setText("0");
							pingpangteamstartjiastopTextView.setText("0");
							pingpangteamstartyistopTextView.setText("0");
							add();			
						}
					}
					
				}else {					
					// Scores are level, e.g. 10–10, so the point only gives jia the lead at 11–10.
					jialittle.setText(String.valueOf(Integer.valueOf(jialittle.getText().toString())+1));
					add();		
				}
			}

		}
		else{
			// Neither side near game point; the point is simply added.
			jialittle.setText(String.valueOf(Integer.valueOf(jialittle.getText().toString())+1));
			add();		
		}
	}
	/**
	 * Mirror of the jia handler for yi, with the roles of the two sides swapped in every check and
	 * counter.
	 */
	public void pingpangteamstartyifen(View v){
		jialittlefen=Integer.valueOf(jialittle.getText().toString());
		yilittlefen=Integer.valueOf(yilittle.getText().toString());
		jiabigfen=Integer.valueOf(jiabig.getText().toString());
		yibigfen=Integer.valueOf(yibig.getText().toString());
		changjiabigfen=Integer.valueOf(changjiabig.getText().toString());
		changyibigfen=Integer.valueOf(changyibig.getText().toString());
		// Yi on 10 and jia on 9 or fewer: this point wins the game for yi at 11.
		if(jialittlefen<=9&&yilittlefen==10){			
			jialittle.setText("0");
			yilittle.setText("0");
			yibig.setText(String.valueOf(Integer.valueOf(yibig.getText().toString())+1));
			juci.setText(String.valueOf(Integer.valueOf(juci.getText().toString())+1));
			// Refreshes yibigfen and changyibigfen so the match checks below see yi's games
			// including this one.
			add();
			buttonState=1;
			button();
			add();
			if(yibigfen!=gamenumber/2+1){//本局结束，本场未结束
				YiWinTipBox();//弹出窗口
			}
			
			//赢下本场
			if(yibigfen==gamenumber/2+1){
				buttonState=1;
				button();
				add();
				if(changyibigfen!=gamenumber1/2){
				juci.setText("1");//第一局
				YiMiddleWinTipBox();//弹出窗口			
				}
				if(changyibigfen==gamenumber1/2){

					changyibig.setText(String.valueOf(Integer.valueOf(changyibig.getText().toString())+1));//胜场数加1
					// Stores both sides' game counts for the deciding match before yibig is reset.
					shuju.Apiont=jiabig.getText().toString();
					shuju.Bpiont=yibig.getText().toString();
					yibig.setText("0");
					juci1.setText("比赛结束");
					juci.setText("");
					buttonState=1;
					button();
					setting.gameover=1;//比赛最后一局；
					add();
					YiFinalWinTipBox();//弹出窗口
					gameover=0;

				}else{
					yibig.setText("0");
					changyibig.setText(String.valueOf(Integer.valueOf(changyibig.getText().toString())+1));//胜场数加1
					jialittle.setText("0");
					yilittle.setText("0");
					jiabig.setText("0");
					yibig.setText("0");
					pingpangteamstartjiastopTextView.setText("0");
					pingpangteamstartyistopTextView.setText("0");
					add();	
				}
			}
		}
		else if(jialittlefen>=10-2&&yilittlefen>=10){
			if(jialittlefen>yilittlefen){
				yilittle.setText(String.valueOf(Integer.valueOf(yilittle.getText().toString())+1));
				add();		
			}else if(jialittlefen<=yilittlefen){
				// Yi's lead before the point; 1 means this point makes it 2 and wins the game.
				int juedingfen=Integer.valueOf(yilittlefen)-Integer.valueOf(jialittlefen);
				if(juedingfen>=1){
					jialittle.setText("0");
					yilittle.setText("0");
					yibig.setText(String.valueOf(Integer.valueOf(yibig.getText().toString())+1));
					juci.setText(String.valueOf(Integer.valueOf(juci.getText().toString())+1));
					buttonState=1;
					button();
					add();
					if(yibigfen!=gamenumber/2+1){//本局结束，本场未结束
						YiWinTipBox();//弹出窗口
					}
					
					//赢下本场
					if(yibigfen==gamenumber/2+1){
						buttonState=1;
						button();
						if(changyibigfen!=gamenumber1/2){
						juci.setText("1");//第一局
						YiMiddleWinTipBox();//弹出窗口			
						}
						if(changyibigfen==gamenumber1/2){

							changyibig.setText(String.valueOf(Integer.valueOf(changyibig.getText().toString())+1));//胜场数加1
							shuju.Apiont=jiabig.getText().toString();
							shuju.Bpiont=yibig.getText().toString();
							yibig.setText("0");
							setting.gameover=1;//比赛最后一局；
							juci1.setText("比赛结束");
							juci.setText("");
							buttonState=1;
							button();
							add();
							YiFinalWinTipBox();//弹出窗口
							gameover=0;

						}
						else{
							yibig.setText("0");
							changyibig.setText(String.valueOf(Integer.valueOf(changyibig.getText().toString())+1));//胜场数加1
							jialittle.setText("0");
							yilittle.setText("0");
							jiabig.setText("0");
							yibig.setText("0");
							pingpangteamstartjiastopTextView.setText("0");
							pingpangteamstartyistopTextView.setText("0");
							add();	
						}
					}
					
				}else {
					
					// Level at deuce, so yi only takes a one-point lead.
					yilittle.setText(String.valueOf(Integer.valueOf(yilittle.getText().toString())+1));
					add();		
				}
			}

		}else{
			yilittle.setText(String.valueOf(Integer.valueOf(yilittle.getText().toString())+1));
			add();		
		}
	}

	/**
	 * Time of the last back press; 0 at first, so the first press always shows the warning.
	 */
	private long mExitTime;//退出程序时间

	/** Leaving the match stops the timeout countdown. */
	@Override
	protected void onDestroy() {
		run=false;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A second back press within 2000 ms closes the screen; a slower one only resets the
			// window.
			if((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(PingpangTeamStartActivity.this, "再按一次返回键退出比赛" , Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			}
			else{
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	
	/**
	 * buttonState 0 means play: scoring and timeout buttons on, start off; any other value
	 * reverses this.
	 */
	public void button(){//按钮状态
		if(buttonState==0){
			
			butjia.setClickable(true);
			butyi.setClickable(true);
			pingpangteamstartbutton.setClickable(false);
			pingpangteamstartjiastopButton.setClickable(true);
			pingpangteamstartyistopButton.setClickable(true);
		}else{
			butjia.setClickable(false);
			butyi.setClickable(false);
			pingpangteamstartbutton.setClickable(true);
			pingpangteamstartjiastopButton.setClickable(false);
			pingpangteamstartyistopButton.setClickable(false);
		}
	}

	public void pingpangteamstartbutton(View v){
		// Once the contest is over the start button only shows a notice and leaves the buttons
		// disabled.
		if(gameover==0){		
			Toast.makeText(getApplicationContext(), "比赛已结束", Toast.LENGTH_LONG).show();
		}else{
		Toast.makeText(getApplicationContext(), "比赛开始", Toast.LENGTH_LONG).show();
		// Stops any running countdown and rearms time so the next timeout counts from 60.
		run=false;
		buttonState=0;
		button();
		pstartTimeout.setText("");
		time=60;
		}
	}

	public void pingpangteamstartjiastopButton(View v){
		// The counter text is 0 or 1, so each side may call only one timeout until a match end
		// resets it to 0.
		int zanting=Integer.valueOf(pingpangteamstartjiastopTextView.getText().toString());
		if(zanting==0){
			zanting++;
			pingpangteamstartjiastopTextView.setText(String.valueOf(zanting));
			run=true;
			// The new thread replaces any earlier one through timer, so two countdowns never tick
			// together.
			new stop().start();
			buttonState=1;
			button();
		}else{
			Toast.makeText(getApplicationContext(), "暂停次数达到上限", Toast.LENGTH_LONG).show();			
		}
	}

	public void pingpangteamstartyistopButton(View v){
		int zanting=Integer.valueOf(pingpangteamstartyistopTextView.getText().toString());
		if(zanting==0){
			zanting++;
			pingpangteamstartyistopTextView.setText(String.valueOf(zanting));
			run=true;
			new stop().start();
			buttonState=1;
			button();
		}else{
			Toast.makeText(getApplicationContext(), "暂停次数达到上限", Toast.LENGTH_LONG).show();			
		}
	}
	/**
	 * Parses all six score texts back into the int fields and publishes them as strings in
	 * PingPangTeam; the point handlers depend on the refreshed values for their later comparisons.
	 */
	public void add(){
		jialittlefen=Integer.valueOf(jialittle.getText().toString());
		yilittlefen=Integer.valueOf(yilittle.getText().toString());
		jiabigfen=Integer.valueOf(jiabig.getText().toString());
		yibigfen=Integer.valueOf(yibig.getText().toString());
		changjiabigfen=Integer.valueOf(changjiabig.getText().toString());
		changyibigfen=Integer.valueOf(changyibig.getText().toString());

		PingPangTeam.JiaLittleFen=String.valueOf(jialittlefen);
		PingPangTeam.YiLittleFen=String.valueOf(yilittlefen);
		PingPangTeam.JiaJuFen=String.valueOf(jiabigfen);
		PingPangTeam.YiJuFen=String.valueOf(yibigfen);
		PingPangTeam.JiaChangFen=String.valueOf(changjiabigfen);
		PingPangTeam.YiChangFen=String.valueOf(changyibigfen);
	}

	//弹出本局胜利窗口
	public void JiaWinTipBox(){
		// The OK button has no listener and only dismisses; scoring stays disabled until start is
		// pressed again.
		AlertDialog.Builder builder = new AlertDialog.Builder(PingpangTeamStartActivity.this);
		builder.setTitle("本局比赛结束");
		builder.setMessage("本局"+jia.getText()+"胜");
		builder.setPositiveButton("确定",null);
		builder.setIcon(R.drawable.sz);
		builder.show();
		buttonState=1;
		button();
	}
	//弹出本场胜利窗口
	public void JiaMiddleWinTipBox(){
		AlertDialog.Builder builder = new AlertDialog.Builder(PingpangTeamStartActivity.this);
		builder.setTitle("本场比赛结束");
		builder.setMessage("本场"+jia.getText()+"胜");
		builder.setPositiveButton("确定",null);
		builder.setIcon(R.drawable.sz);
		builder.show();	
		buttonState=1;
		button();
	}
	
	public void JiaFinalWinTipBox(){
		AlertDialog.Builder builder = new AlertDialog.Builder(PingpangTeamStartActivity.this);
		builder.setTitle("比赛结束");
		builder.setMessage("本场比赛最后"+jia.getText()+"胜");
		builder.setPositiveButton("确定",null);
		builder.setIcon(R.drawable.sz);
		builder.show();	
		buttonState=1;
		button();
	}
	
	//弹出本局胜利窗口
	public void YiWinTipBox(){
		AlertDialog.Builder builder = new AlertDialog.Builder(PingpangTeamStartActivity.this);
		builder.setTitle("本局比赛结束");
		builder.setMessage("本局"+yi.getText()+"胜");
		builder.setPositiveButton("确定",null);
		builder.setIcon(R.drawable.sz);
		builder.show();	
		buttonState=1;
		button();
	}
	//弹出本场胜利窗口
	public void YiMiddleWinTipBox(){
		AlertDialog.Builder builder = new AlertDialog.Builder(PingpangTeamStartActivity.this);
		builder.setTitle("本场比赛结束");
		builder.setMessage("本场"+yi.getText()+"胜");
		builder.setPositiveButton("确定",null);
		builder.setIcon(R.drawable.sz);
		builder.show();	
		buttonState=1;
		button();
	}
	
	public void YiFinalWinTipBox(){
		AlertDialog.Builder builder = new AlertDialog.Builder(PingpangTeamStartActivity.this);
		builder.setTitle("比赛结束");
		builder.setMessage("本场比赛最后"+yi.getText()+"胜");
		builder.setPositiveButton("确定",null);
		builder.setIcon(R.drawable.sz);
		builder.show();	
		buttonState=1;
		button();
	}
	
	
	
	
	
	/**
	 * Created on the main thread, so messages from the stop thread are handled where views may be
	 * changed.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {		
				case 1:
					Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_LONG).show();
					break;
				case 2:
					Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_LONG).show();
					break;
				case 3:
					// Each tick removes one second; the first tick arrives at once, so a timeout
					// shows 59 immediately and reaches 0 after 60 ticks.
					time--;
					if(time>0){
						// Values below 10 get a leading zero, e.g. 5 shows as 05.
						if(time<10){
							pstartTimeout.setText("暂停剩余时间0"+time+"秒");		
						}else{			
							pstartTimeout.setText("暂停剩余时间"+time+"秒");		
						}
					}else{
						pstartTimeout.setText("暂停时间到");
						TipHelper.PlaySound(getApplicationContext());
						vibrator=(Vibrator) getSystemService(Context.VIBRATOR_SERVICE); 
						// Vibrator pattern: wait 100 ms, vibrate 400 ms, pause 100 ms, vibrate 400
						// ms; repeat index -1 plays it once.
						long[] pattern = {100,400,100,400};
						vibrator.vibrate(pattern,-1);	
						// Ends the stop thread's loop at its next check.
						run=false;
					}				
					break;
					
				default:
					break;
			}
		}
	};
	
	/**
	 * Countdown ticker for a timeout. It ticks through handler while run is true and no newer
	 * ticker has replaced it.
	 */
	class stop extends Thread{
		/**
		 * Registers itself as the only thread allowed to tick.
		 */
		stop() { timer = this; }
		@Override
		public void run() {
			// Exits when run is cleared or a newer stop thread has taken over timer, so at most
			// one more tick can arrive after either.
			while (run && timer == this) {
				handler.sendEmptyMessage(3);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		
			
			// No Runnable was passed in, so Thread's own run does nothing here.
			super.run();
		}
		
		
		
	}

	
	
}
