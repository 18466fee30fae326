/*
 * Runs a basketball scoreboard screen with a game clock, a shot clock, and scores, fouls and
 * timeouts for two teams; team names and period lengths come from static fields of game when the
 * screen is created. Button handlers set the flags s, j and i, call button() to lock or unlock the
 * buttons, and flip the volatile run and run24 flags. Worker threads only post one message per
 * second to Handlers built on the main thread, and those Handlers alone change the TextViews and
 * counters. The game clock runs four periods, then either switches to overtime (routine 0) on a
 * tie or ends the game through Win(). Scores and names are copied into static fields of Basketball
 * and shuju.
 */
package com.valritro.anew;

import android.app.Activity;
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

import pojo.Basketball;

/**
 * The text of jie3 is the mode switch for every handler: "节" during the four regulation periods,
 * and empty once overtime starts or the game ends.
 */
public class BasketballStartActivity extends Activity {

	private TextView jianametext;
	private TextView jiafentext;
	private TextView jiafanguitext;
	private TextView jiazantingtext;
	
	private TextView yinametext;
	private TextView yifentext;
	private TextView yifanguitext;
	private TextView yizantingtext;
	
	private TextView time;
	private TextView time24;
	private TextView jie1;
	private TextView jie2;
	private TextView jie3;
	
	private Button jiastopBut;
	private Button jiafanguiBut;
	
	private Button jiajiafenButOne;
	private Button jiajiafenButTwo;
	private Button jiajiafenButThree;
	
	private Button yistopBut;
	private Button yifanguiBut;
	
	private Button yijiafenButOne;
	private Button yijiafenButTwo;
	private Button yijiafenButThree;
	
	private Button stopBut;
	private Button huibiaoBut;
	private Button startBut;
	
	private Vibrator vibrator;
	
	
	/**
	 * Message code posted by the game clock thread; hcount_down acts on each arrival without
	 * checking it.
	 */
	private static final int Content = 1;
	
	/**
	 * Loop condition for count_down and count_downOvertime, cleared by stop, fouls, granted
	 * timeouts, period end and onDestroy; run24 plays the same role for count_down24.
	 */
	private volatile boolean run; 
	private volatile boolean run24; 
	/** The clock threads allowed to tick; one replaced by a newer start stops at its next check. */
	private volatile Thread timer, timer24;
	/**
	 * Time of the last Back press that only showed the warning; it starts at 0, so the first press
	 * never exits.
	 */
	private long mExitTime;
	
	private int BigTime;     //大节时间
	private int LittleTime = 24; //24时间
	/**
	 * Seconds left in the current regulation period, loaded as BigTime*60 by a clock thread when i
	 * is 0 and shown through TimeFormat.
	 */
	private int jiecitime;
	/**
	 * Number of regulation periods that have run out; 1 to 3 advance jie2, and 4 decides between
	 * overtime and the result.
	 */
	private int jieciNumber;
	
	private int OverTime ;//加时时间
	/**
	 * Seconds left in the current overtime period, loaded as OverTime*60 and shown through
	 * TimeFormat1.
	 */
	private int overtime;
	
	/**
	 * Incremented on every game clock tick, and cleared when a zero clock is reloaded from it or
	 * when overtime begins.
	 */
	int bigi = 0;
	int littlei = 0;                 
	boolean flag = false ;      //判断24秒是否重置
	
	/**
	 * While i is 0, the next clock thread reloads the full period lengths. It becomes 1 after a
	 * stop, foul, timeout or shot clock violation, so the clock resumes from the remaining time.
	 * In button(), j == 0 locks start and s == 0 unlocks the play buttons.
	 */
	int i = 0;        //大时间控制按钮变量
	int j = 1;        //开始比赛暂停比赛控制按钮变量
	int s = 1;        //计分、犯规、暂停按钮控制变量
	/**
	 * Set to 0 once the game is decided; start then only shows a toast.
	 */
	int GameOver = 1;  //比赛结束变量
	/**
	 * 1 makes start use the regulation thread, and 0 the overtime thread after a tied fourth
	 * period.
	 */
	int routine = 1;   //比赛进程变量
	
	
	 
	
	/**
	 * Period labels plus the remaining game clock text, captured at each start.
	 */
	String timetimeover ;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basketball_start);
		
		jianametext = this.findViewById(R.id.jianame);
		jiafentext  = this.findViewById(R.id.jiafentext);
		jiafanguitext  = this.findViewById(R.id.jiafangui);
		jiazantingtext = this.findViewById(R.id.jiazanting);
		
		yinametext = this.findViewById(R.id.yiname);
		yifentext  = this.findViewById(R.id.yifentext);
		yifanguitext  = this.findViewById(R.id.yifangui);
		yizantingtext = this.findViewById(R.id.yizanting);
		
		time   =  this.findViewById(R.id.time);
		time24   = this.findViewById(R.id.time24);
		jie1      = this.findViewById(R.id.jie1);
		jie2      = this.findViewById(R.id.jie2);
		jie3      = this.findViewById(R.id.jie3);
		
		jiastopBut =  this.findViewById(R.id.jiazantingButton);
		jiafanguiBut = this.findViewById(R.id.jiafanguiButton);
		
		jiajiafenButOne = this.findViewById(R.id.jiajiafenButtonOne);
		jiajiafenButTwo = this.findViewById(R.id.jiajiafenButtonTwo);
		jiajiafenButThree = this.findViewById(R.id.jiajiafenButtonThree);
		
		yistopBut = this.findViewById(R.id.yizantingButton);
		yifanguiBut = this.findViewById(R.id.yifanguibutton);
		
		yijiafenButOne = this.findViewById(R.id.yijiafenButtonOne);
		yijiafenButTwo = this.findViewById(R.id.yijiafenButtonTwo);
		yijiafenButThree = this.findViewById(R.id.yijiafenButtonThree);
		
		stopBut = this.findViewById(R.id.stopButton);
		huibiaoBut = this.findViewById(R.id.huibiaoButton);
		startBut  = this.findViewById(R.id.start);
		
		
		
		// Both settings are taken as whole minutes; Integer.valueOf throws NumberFormatException
		// if the text is not an integer.
		BigTime = Integer.valueOf(game.danjietime);
		OverTime = Integer.valueOf(game.jiashitime);
		
		jianametext.setText(game.jianame);
		yinametext.setText(game.yiname);
		
		shuju.Aname = game.jianame;
		shuju.Bname = game.yiname;
		shuju.game = "Basketball";
		
		Basketball.JiaName =  game.jianame;
		Basketball.YiName =  game.yiname;
		
		// s and j start at 1, so every button except start is locked until the first start.
		button();
		
		
	}
	
	/** 开始 **/
	public void start(View v){           
		// A decided game cannot be restarted.
		if(GameOver == 0){
			Toast.makeText(getApplicationContext(), "比赛已结束", Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(getApplicationContext(), "比赛开始", Toast.LENGTH_LONG).show();
			//拼接比赛结束的时间
			timetimeover =jie1.getText().toString()+jie2.getText().toString()+jie3.getText().toString()+"剩余时间："
							+time.getText().toString();
			
			// s and j at 0 unlock the play buttons and lock start while the clocks run.
			s=0;
			j=0;
			run = true;    //启动倒数运行线程用
			run24 = true;  
			huibiaoBut.setClickable(true);
			
			button();
			
			if(routine == 1){
				new count_down().start();	 //启动倒数时间线程
			}else{
				new count_downOvertime().start();  //启动加时时间线程
			}
		
			// The shot clock starts only when the game clock shows the period-end text, "00:00", a
			// minutes format, or more than 24 plain seconds. For example "45" starts it, "18"
			// blanks it, "2:05" (length 4) starts it, and any other text of six or more characters
			// blanks it.
			int length = time.getText().toString().length();
			String hishouyu24 = time.getText().toString();
			if(hishouyu24.equals("本节比赛结束") || hishouyu24.equals("00:00")){
				new count_down24().start();           //启动24倒数线程
			}else{
				if(length < 6){
					if(length<3){
						if(Integer.valueOf(time.getText().toString()) > 24){
							new count_down24().start();           //启动24倒数线程
						}else{
							time24.setText("");
							
						}
					}else{
						new count_down24().start();           //启动24倒数线程
					}
				}else{
					time24.setText("");
				}
			}
		}
	}
	/** 回表 **/
	public void huibiao(View v){                          
		// Shows a full 24 before huibaio decides whether the shot clock keeps running or is
		// blanked.
		time24.setText("24");
		huibaio();
	}
	
	/** 停止计时，暂停比赛 **/
	public void stop(View v){                            
		// With i = 1 the next start resumes from the remaining jiecitime; the running threads end
		// after their current one-second sleep.
		i=1;
		s=1;
		j=1;
		button();
		run = false;                          
		run24 = false;
	}
	
	/** 加加分一分**/
	public void jiajiafenOne(View v){                         
		// Every score first resets the shot clock through huibaio, then adds the points to the
		// shown total ("12" becomes "13"), then copies both scores into Basketball.
		huibaio();
		jiafentext.setText(String.valueOf(Integer.valueOf(jiafentext.getText().toString())+1));
		Basketball.JiaFen = jiafentext.getText().toString();
		Basketball.YiFen = yifentext.getText().toString();
	}
	
	/** 加加分两分**/
	public void jiajiafenTwo(View v){                      
		huibaio();
		jiafentext.setText(String.valueOf(Integer.valueOf(jiafentext.getText().toString())+2));
		Basketball.JiaFen = jiafentext.getText().toString();
		Basketball.YiFen = yifentext.getText().toString();
	}
	
	/** 加加分三分**/
	public void jiajiafenThree(View v){                   
		huibaio();
		jiafentext.setText(String.valueOf(Integer.valueOf(jiafentext.getText().toString())+3));
		Basketball.JiaFen = jiafentext.getText().toString();
		Basketball.YiFen = yifentext.getText().toString();
	}
	
	/** 加加犯规 **/
	public void jiafangui(View v){                           
		// Stops both clocks and locks the play buttons before the foul is counted; the thread only
		// posts to hjia_foul, which changes the count on the main thread.
		i=1;
		s=1;
		j=1;
		button();
		run = false;                          
		run24 = false;
		new jia_foul().start();
	}
	
	/** 加加暂停 **/
	public void jiastop(View v){                            
		// Only sets the flags; hjia_time_out calls button() and clears run and run24 only if the
		// timeout is granted, so a refused timeout leaves the buttons and clocks as they were.
		i=1;
		s=1;
		j=1;
		new jia_time_out().start();
	}
	
	/** 一一加分一分**/
	public void yijiafenOne(View v){                    
		huibaio();
		yifentext.setText(String.valueOf(Integer.valueOf(yifentext.getText().toString())+1));
		Basketball.JiaFen = jiafentext.getText().toString();
		Basketball.YiFen = yifentext.getText().toString();
	}
	
	/** 一一加分两分**/
	public void yijiafenTwo(View v){                          
		huibaio();
		yifentext.setText(String.valueOf(Integer.valueOf(yifentext.getText().toString())+2));
		Basketball.JiaFen = jiafentext.getText().toString();
		Basketball.YiFen = yifentext.getText().toString();
	}
	
	/** 一一加分三分**/
	public void yijiafenThree(View v){                     
		huibaio();
		yifentext.setText(String.valueOf(Integer.valueOf(yifentext.getText().toString())+3));
		Basketball.JiaFen = jiafentext.getText().toString();
		Basketball.YiFen = yifentext.getText().toString();
	}
	
	/** 一一犯规 **/
	public void yifangui(View v){                                   
		// Same sequence as jiafangui, for the other team.
		i=1;
		s=1;
		j=1;
		button();
		run = false;                       
		run24 = false;
		new yi_foul().start();
	}
	
	/** 一一暂停 **/
	public void yistop(View v){                          
		i=1;
		s=1;
		j=1;
		new yi_time_out().start();
	}

	/** Leaving the game stops the clock threads. */
	@Override
	protected void onDestroy() {
		// Clearing the flags makes each clock loop stop posting after its current sleep.
		run = false;
		run24 = false;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean  onKeyDown = false;
		
		if (keyCode == KeyEvent.KEYCODE_BACK) 
	        {
			// A second Back press within 2000 ms of the warning closes the screen; a later press
			// only repeats the warning and restarts the window.
			if ((System.currentTimeMillis() - mExitTime) > 2000) 
				{
	                Toast.makeText(this, "再按一次返回键退出比赛", Toast.LENGTH_SHORT).show();
	                mExitTime = System.currentTimeMillis();
	            } else {
	            	finish();
	            }
			// Back is always consumed here, so the default handling never runs for it.
			onKeyDown = true;
	        
	        }else{
	        	onKeyDown = super.onKeyDown(keyCode, event);
	        }
		
	    return onKeyDown;
	}

	/**比较团队分数**/
	public void Win(){                    
		int jiafen = Integer.valueOf(jiafentext.getText().toString());
		int yifen = Integer.valueOf(yifentext.getText().toString());
			
		Basketball.JiaFen = jiafentext.getText().toString();
		Basketball.YiFen = yifentext.getText().toString();
		
		// Equal scores show no toast.
		if(jiafen > yifen){
			Toast.makeText(getApplicationContext(),"比赛结束，"+jianametext.getText().toString()+"获胜",Toast.LENGTH_LONG).show();
		}else if(jiafen < yifen){
			Toast.makeText(getApplicationContext(),"比赛结束，"+yinametext.getText().toString()+"获胜",Toast.LENGTH_LONG).show();
		}
	}
	
	/**根据s和j设置按钮是否可点击**/
	public void button(){
		// huibiaoBut is not handled here; start makes it clickable.
		if(s==0){
			jiastopBut.setClickable(true);
			jiafanguiBut.setClickable(true);
			
			jiajiafenButOne.setClickable(true);
			jiajiafenButTwo.setClickable(true);
			jiajiafenButThree.setClickable(true);
			
			yistopBut.setClickable(true);
			yifanguiBut.setClickable(true);
			
			yijiafenButOne.setClickable(true);
			yijiafenButTwo.setClickable(true);
			yijiafenButThree.setClickable(true);
			
			stopBut.setClickable(true);
		}else {
			jiastopBut.setClickable(false);
			jiafanguiBut.setClickable(false);
			
			jiajiafenButOne.setClickable(false);
			jiajiafenButTwo.setClickable(false);
			jiajiafenButThree.setClickable(false);
			
			yistopBut.setClickable(false);
			yifanguiBut.setClickable(false);
			
			yijiafenButOne.setClickable(false);
			yijiafenButTwo.setClickable(false);
			yijiafenButThree.setClickable(false);
			
			stopBut.setClickable(false);
		}
		
		if(j != 0){
			startBut.setClickable(true);
		}else{
			startBut.setClickable(false);
		}
		
		
	}
	
	/**每次点击都进行回表标准**/
	public void huibaio(){
	// Resets the shot clock. With the period-end text it is blanked and stopped. When both clocks
	// show plain seconds (under 3 characters), a game clock below 24, such as "18", or one equal
	// to the shot clock also blanks and stops it. In every other case run24 is set true and
	// LittleTime returns to 24, so the next tick shows 23.
	String time11 = time.getText().toString();
	int length = time.getText().toString().length();
	int length24 = time24.getText().toString().length();
		if(time11.equals("本节比赛结束")){
			time24.setText("");
			run24 = false;                      
			LittleTime = 24;
			}else if(length < 3 && length24 < 3 ){
				if(Integer.valueOf(time.getText().toString()) < 24 || Integer.valueOf(time.getText().toString()) == Integer.valueOf(time24.getText().toString())){
					time24.setText("");
					run24 = false;                      
					LittleTime = 24;
				}else{
					run24 = true;                      
					LittleTime = 24;
				}
			}else{
			run24 = true;                      
			LittleTime = 24;
			}
	}
	
	
	/**转换大节时间为分钟格式**/
	public void TimeFormat(){                      
		// Turns jiecitime seconds into text: 605 gives "10:05" (remainder 5 padded), 130 gives
		// "2:10", 45 gives "45" and 7 gives "07". Values up to 60 show as plain seconds.
		if( jiecitime > 60){
			if((jiecitime % 60) > 9){
				time.setText(jiecitime/60+":"+jiecitime % 60);
			}else{
				time.setText(jiecitime/60+":"+"0"+jiecitime % 60);
			}
			
		}else{
			if(jiecitime > 9){
				time.setText(jiecitime+"");
			}else{
				time.setText("0"+jiecitime);
			}
		}
	}
	
	/**转换大节时间为分钟格式(加时)**/
	public void TimeFormat1(){                    
		// Same formatting for overtime; for example 300 gives "5:00".
		if( overtime > 60){
			if((overtime % 60)>9){
				time.setText(overtime/60+":"+overtime % 60);
			}else{
				time.setText(overtime/60+":"+"0"+overtime % 60);
			}				
		}else{
			if(overtime > 9){
				time.setText(overtime+"");
			}else{
				time.setText("0"+(overtime));
			}					
		}
	}
	
	/**按钮控制**/
	public void ButtonJurisdiction(){             
		// Locks the play buttons and unlocks start.
		s=1;
		j=1;
		button();
	}
	
	/**震动提示**/
	public void vibrator(){                      
		TipHelper.PlaySound(getApplicationContext());
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Waits 100 ms, vibrates 400 ms, pauses 100 ms, vibrates 400 ms; repeat index -1 plays the
		// pattern once.
		long [] pattern = {100, 400, 100, 400};
		vibrator.vibrate(pattern, -1);
	}
	
	/**犯规次数初始化**/
	public void FoulNumber(){                   
		jiafanguitext.setText("0");
		yifanguitext.setText("0");
	}
	
	/**暂停次数初始化**/
	public void StopNumber(){                 
		jiazantingtext.setText("0");
		yizantingtext.setText("0");
	}
	
	/** 大节倒计时 **/
	private Handler hcount_down = new Handler(){       
		@Override
		public void handleMessage(Message msg) {
			// Ticks only during regulation; in overtime or after the game ends, jie3 is empty and
			// ticks are ignored.
			if(jie3.getText().equals("节")){
				// A clock already at 0 is reloaded from bigi before the decrement.
				if( jiecitime == 0){
					jiecitime = bigi;
					bigi = 0;
				}
		        // Each message is one second: 600 becomes 599, and TimeFormat shows "9:59".
		        jiecitime --;  
		     
		        if( jiecitime > 0){   
		            TimeFormat();
		        }else{      
		        	// At zero, i = 0 makes the next start load a full period; the play buttons
		        	// lock, both clocks stop, and the display shows the period-end text.
		        	i=0;
		        	ButtonJurisdiction();
		        	vibrator();
		        	time.setText("本节比赛结束");
		        	LittleTime =24;
		            run=false;                          
		            run24=false;
		            jieciNumber++;
		            String jiecinumber = (String) jie3.getText();
		            // Periods 1 to 3 advance the period number in jie2 and clear fouls.
		            if(jieciNumber == 1 && jiecinumber.equals("节")){
		            	jie2.setText(String.valueOf(Integer.valueOf(jie2.getText().toString())+1));
		            	FoulNumber();
		            }else if(jieciNumber == 2 && jiecinumber.equals("节")){
		            	jie2.setText(String.valueOf(Integer.valueOf(jie2.getText().toString())+1));
		            	FoulNumber();
		            	// Timeouts are cleared only after the second and the fourth period, so
		            	// periods 1–2 share one allowance and periods 3–4 another.
		            	StopNumber();
		            }else if(jieciNumber == 3 && jiecinumber.equals("节")){
		            	jie2.setText(String.valueOf(Integer.valueOf(jie2.getText().toString())+1));
		            	FoulNumber();
		            }else if(jieciNumber == 4 ){
		            	
		            	// After the fourth period, a tie switches to overtime. jie3 is emptied so
		            	// the regulation handlers stop ticking, routine = 0 makes the next start
		            	// use the overtime thread, and bigi is cleared. Otherwise the game is
		            	// marked over and Win() announces the result.
		            	if(jiafentext.getText().toString().equals(yifentext.getText().toString())){
		            		jie1.setText("加时");
		            		jie2.setText("1");
		            		jie3.setText("");
		            		bigi = 0;
		            		routine = 0;
		            	}else{
		            		jie1.setText("比赛结束");
		            		jie2.setText("");
		            		jie3.setText("");
		            		setting.gameover =1;
		            		GameOver = 0;
		            		Win();
		            		ButtonJurisdiction();
		            	}
		            	
		            	FoulNumber();        
		            	StopNumber();
		            }
		        }
		        bigi ++;
			}
		}
	};
	
	
	/**  加时只用**/
	private Handler hcount_overtime = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Each overtime tick is handled by jiajiashi on the main thread.
			jiajiashi();
		}
	};
	
	/** 24秒倒计时 **/
	private Handler hcount_down24 = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
		
	        // A restart after a violation counts again from 24.
	        if(time24.getText().toString().equals("24秒违例")){
	        	LittleTime =24;
	        }
			String hishou = (String) jie3.getText();
			if(hishou.equals("节")){
				// A shot clock already at 0 is reloaded from littlei before the decrement.
				if( LittleTime == 0){
					LittleTime = littlei;
					littlei = 0;
				}
		        if(flag == false){
		        	LittleTime --;  
		        }else{
		        	LittleTime = 24;  
		        	flag = false;
		        	LittleTime --;  
		        }
		        
		        // Starting from 24, the first tick shows 23 and the 24th tick reaches 0, so a
		        // violation is signalled 24 seconds after the clock started.
		        if( LittleTime > 0){   
		            time24.setText(LittleTime+"");
		        }else{
		        	// On a violation both clocks stop and the play buttons lock; i = 1 keeps the
		        	// remaining game time for the next start.
		        	s=1;
		        	j=1;
		        	button();
		        	run = false;                          
		        	run24 = false;
		        	time24.setText("24秒违例");
		            vibrator();
		            i=1;
		        }
			}else if(hishou.equals("")){
				if( LittleTime == 0){
					LittleTime = littlei;
					littlei = 0;
				}
		        LittleTime --;  
		        
		        if( LittleTime > 0){   
		            time24.setText(LittleTime+"");
		        }else{
		        	s=1;
		        	j=1;
		        	button();
		        	run = false;                          
		        	run24 = false;
		        	time24.setText("24秒违例");
		            vibrator();
		            i=1;
		        }
			}
	       
		}
	};
	
	/** 开始倒数 **/
	class count_down extends Thread{
		/**
		 * The clock is claimed at construction, on the caller's thread, before start() runs the
		 * loop.
		 */
		count_down() { timer = this; }
		@Override
		public void run() {
			// With i at 0, both period lengths are reloaded here on the worker thread before the
			// first tick is posted.
			if(i == 0){
				jiecitime =BigTime*60;
				overtime = OverTime * 60;
			}
			
			// The loop rechecks run only after each one-second sleep, and a thread replaced by a
			// newer start ends there without ticking again. Each tick is posted to a
			// Handler built on the main thread, so the TextViews are only touched there.
			while(run && timer == this)
			{
				hcount_down.sendEmptyMessage(Content);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/** 开始加时 **/
	class count_downOvertime extends Thread{
		/**
		 * Shares timer with count_down, so it also retires a running regulation loop.
		 */
		count_downOvertime() { timer = this; }
		@Override
		public void run() {
			if(i == 0){
				jiecitime =BigTime*60;
				overtime = OverTime * 60;
			}
			
			while(run && timer == this)
			{
				// Same one-second posting as count_down, but to hcount_overtime.
				hcount_overtime.sendEmptyMessage(0);
				
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/** 24秒倒数 **/
	class count_down24 extends Thread{
		/**
		 * Claims timer24, so when the shot clock is started again only the newest loop keeps
		 * posting.
		 */
		count_down24() { timer24 = this; }
		@Override
		public void run() {

			// Setting run24 back to true in huibaio keeps a loop that has not yet ended running,
			// but starts no new one.
			while(run24 && timer24 == this)
			{
				hcount_down24.sendEmptyMessage(0);
				
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/** 加时**/
	public void jiajiashi(){
// Overtime version of the hcount_down tick: a clock already at 0 is reloaded from bigi, then one
// second is taken off.
if(overtime == 0){
	overtime = bigi;
	bigi = 0;
}
	overtime--;  

	if( overtime > 0){   
	TimeFormat1();
}else{      
	// At zero the clocks stop, fouls and timeouts are cleared, and the scores are copied into
	// shuju.
	i=0;
	ButtonJurisdiction();
	vibrator();
	time.setText("本节比赛结束");
	LittleTime =24;
	run = false;  
	run24 = false;
	FoulNumber();        
	StopNumber();
	shuju.Apiont = jiafentext.getText().toString();
	shuju.Bpiont = yifentext.getText().toString();
	// A tie advances the overtime number in jie2 and calls jiajiashi again at once; overtime is 0
	// then, so that call reloads it from bigi while run stays false. Unequal scores end the game.
	if(jiafentext.getText().toString().equals(yifentext.getText().toString())){
		jie2.setText(String.valueOf(Integer.valueOf(jie2.getText().toString())+1));
    	jiajiashi();
	}else{
		setting.gameover =1;
		GameOver =0;
		Win(); 
	}
	
}
	bigi ++;
	}
	
	/** 加时倒数(不重新读取剩余时间) **/
	public void jiashi(){
		// Counts overtime down like jiajiashi, but with no reload from bigi; at the end it leaves
		// run24 unchanged and advances jie2 before checking for a tie.
		overtime --;  
		
		if( overtime > 0){   
		    TimeFormat1();
		}else{      
			i=0;
			ButtonJurisdiction();
		    vibrator();
		    time.setText("本节比赛结束");
		    LittleTime =24;
		    run = false;                          
		    jie2.setText(String.valueOf(Integer.valueOf(jie2.getText().toString())+1));
		    FoulNumber();        
		    StopNumber();
		    shuju.Apiont = jiafentext.getText().toString();
		    shuju.Bpiont = yifentext.getText().toString();    
		    if(jiafentext.getText().toString().equals(yifentext.getText().toString())){
		    	jiashi();
		    }else{
		    	setting.gameover =1;
		    	GameOver =0;
		    	Win();
		    }
		}
		bigi ++;
	}
	
	/** 加犯规**/
	class jia_foul extends Thread{
		@Override
		public void run() {
			// Posts once and ends; the count changes on the main thread in hjia_foul.
			hjia_foul.sendEmptyMessage(0);         
		}
	}
	
	private Handler hjia_foul = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String hishou = (String) jie3.getText();
			if(hishou.equals("节")){
				// Regulation lets the count reach 4 and overtime 3; at the limit the count stays
				// and a toast is shown. In regulation "3" becomes "4", and "4" stays.
				if(Integer.valueOf(jiafanguitext.getText().toString()) < 4){
					jiafanguitext.setText(String.valueOf(Integer.valueOf(jiafanguitext.getText().toString())+1));
					}else{
					Toast.makeText(getApplicationContext(), "处于处罚状态", Toast.LENGTH_LONG).show();
					}
			}else{
				if(Integer.valueOf(jiafanguitext.getText().toString()) < 3){
					jiafanguitext.setText(String.valueOf(Integer.valueOf(jiafanguitext.getText().toString())+1));
					}else{
					Toast.makeText(getApplicationContext(), "处于处罚状态", Toast.LENGTH_LONG).show();
					}
	        }
		}
	};
	
	/** 一一犯规**/
	class yi_foul extends Thread{
		@Override
		public void run() {
			hyi_foul.sendEmptyMessage(0);          
		}
	}
	
	private Handler hyi_foul = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Same limits as hjia_foul, for the other team's count.
			String hishou = (String) jie3.getText();
			if(hishou.equals("节")){
				if(Integer.valueOf(yifanguitext.getText().toString()) < 4){
					yifanguitext.setText(String.valueOf(Integer.valueOf(yifanguitext.getText().toString())+1));
					}else{
					Toast.makeText(getApplicationContext(), "处于处罚状态", Toast.LENGTH_LONG).show();
					}
			}else{
				if(Integer.valueOf(yifanguitext.getText().toString()) < 3){
					yifanguitext.setText(String.valueOf(Integer.valueOf(yifanguitext.getText().toString())+1));
					}else{
					Toast.makeText(getApplicationContext(), "处于处罚状态", Toast.LENGTH_LONG).show();
					}
			}
		}
	};
	
	/** 加加暂停 **/
	class jia_time_out extends Thread{
		@Override
		public void run() {
			hjia_time_out.sendEmptyMessage(0);          
		}
	}
	
	private Handler hjia_time_out = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String hishou = (String) jie3.getText();
			String jiecishu = (String) jie2.getText();
			// In regulation, periods 1 and 2 allow 2 timeouts and periods 3 and 4 allow 3. In
			// overtime jie3 is empty, so only jie2 is tested: "1" allows 2, "3" allows 3, and any
			// other number falls to the last branch, which allows 2.
			if(jiecishu.equals("1") ||(jiecishu.equals("2") &&hishou.equals("节") )){
				// A granted timeout adds one, applies the flags set by jiastop through button(),
				// and stops both clocks.
				if(Integer.valueOf(jiazantingtext.getText().toString()) < 2){
					jiazantingtext.setText(String.valueOf(Integer.valueOf(jiazantingtext.getText().toString())+1));
					button();
					run =false;	            	
					run24 =false;	             	
					}else{
					Toast.makeText(getApplicationContext(), "暂停次数达到上限", Toast.LENGTH_LONG).show();
					}
			}else if(jiecishu.equals("3") ||(jiecishu.equals("4") &&hishou.equals("节") )){
				if(Integer.valueOf(jiazantingtext.getText().toString()) < 3){
					jiazantingtext.setText(String.valueOf(Integer.valueOf(jiazantingtext.getText().toString())+1));
					button();
					run =false;	            	
					run24 =false;	             	
					}else{
					Toast.makeText(getApplicationContext(), "暂停次数达到上限", Toast.LENGTH_LONG).show();
					}
			}else{
				if(Integer.valueOf(jiazantingtext.getText().toString()) < 2){
					jiazantingtext.setText(String.valueOf(Integer.valueOf(jiazantingtext.getText().toString())+1));
					button();
					run =false;	            	
					run24 =false;	             	
					}else{
					Toast.makeText(getApplicationContext(), "暂停次数达到上限", Toast.LENGTH_LONG).show();
					}
			}
		}
	};
	
	/** 一一暂停 **/
	class yi_time_out extends Thread{
		@Override
		public void run() {
			hyi_time_out.sendEmptyMessage(0);          
		}
	}
	
	private Handler hyi_time_out = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String hishou = (String) jie3.getText();
			String jiecishu = (String) jie2.getText();
			// Same allowances as hjia_time_out, counted for the other team.
			if(jiecishu.equals("1") ||(jiecishu.equals("2") &&hishou.equals("节") )){
				if(Integer.valueOf(yizantingtext.getText().toString()) < 2){
					yizantingtext.setText(String.valueOf(Integer.valueOf(yizantingtext.getText().toString())+1));
					button();
					run =false;	            	
					run24 =false;	             	
					}else{
					Toast.makeText(getApplicationContext(), "暂停次数达到上限", Toast.LENGTH_LONG).show();
					}
			}else if(jiecishu.equals("3") ||(jiecishu.equals("4") &&hishou.equals("节") )){
				if(Integer.valueOf(yizantingtext.getText().toString()) < 3){
					yizantingtext.setText(String.valueOf(Integer.valueOf(yizantingtext.getText().toString())+1));
					button();
					run =false;	            	
					run24 =false;	             	
					}else{
					Toast.makeText(getApplicationContext(), "暂停次数达到上限", Toast.LENGTH_LONG).show();
					}
			}else{
				if(Integer.valueOf(yizantingtext.getText().toString()) < 2){
					yizantingtext.setText(String.valueOf(Integer.valueOf(yizantingtext.getText().toString())+1));
					button();
					run =false;	            	
					run24 =false;	             	
					}else{
					Toast.makeText(getApplicationContext(), "暂停次数达到上限", Toast.LENGTH_LONG).show();
					}
			}
		}
	};
}
