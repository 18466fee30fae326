/*
 * Runs a volleyball scoreboard screen. It reads the two side names and the set count from game,
 * keeps the point, set, timeout and substitution counts as TextView text, and parses that text
 * back on every tap. The run flag, applied by button(), controls which buttons work: the scoring,
 * timeout and substitution buttons only while play is live, and the start button only while it is
 * paused. Every dialog, timeout and substitution therefore pauses play until start is pressed
 * again. jiajiafen and yijiafen apply the set rules, close sets and the match, and copy the scores
 * into Volleyball and shuju. Timeout countdowns run on stop1/stop2 threads that post one message
 * per second to handler, which updates the display on the UI thread.
 */
package com.valritro.anew;

import android.app.Activity;
import android.app.AlertDialog;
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

import pojo.Volleyball;

public class VolleyballStart extends Activity {

	private TextView jia;
	private TextView yi;
	/**
	 * Total number of sets, parsed from game.juci. A set is the deciding set when its number
	 * equals this value, and a side wins the match by winning a set while already holding
	 * gamenumber/2 sets.
	 */
	private int gamenumber;
	/**
	 * The little views hold points in the current set and the big views hold sets won. The text is
	 * the only store for these counts; each tap reparses it with Integer.valueOf, so the text must
	 * stay numeric.
	 */
	private TextView jialittle;
	private TextView yilittle;
	private TextView jiabig;
	private TextView yibig;
	/**
	 * juci shows the current set number and is cleared when the match ends; juci1 then shows the
	 * match-over label.
	 */
	private TextView juci;
	private TextView juci1;
	private Button VolleyballStartButton;
	private TextView timeout;
	private Button butjia;
	private Button butyi;
	private Button butjiastop;
	private Button butyistop;
	private Button butjiahuanren;
	private Button butyihuanren;
	private TextView jiahuanrentext;
	private TextView yihuanrentext;
	private TextView jiastoptext;
	private TextView yistoptext;
	int i;
	/**
	 * True while play is live; button() turns this into which buttons are clickable.
	 */
	boolean run;
	/**
	 * Copies of the scores and set number, refreshed at the start of each scoring tap. The rules
	 * compare these pre-tap values.
	 */
	int junumber;
	int jiabigfen;
	int yibigfen;
	int jialittlefen;
	int yilittlefen;
	int jiastop=0;
	int yistop=0;
	int jiahuanren=0;
	int yihuanren=0;
	/**
	 * 1 while the match can continue, 0 once a side has won it; the start button refuses to resume
	 * at 0.
	 */
	int gameover=1;
	
	private Vibrator vibrator;
	/**
	 * Time of the last back press that showed the exit hint, in milliseconds.
	 */
	private long mExitTime;
	/**
	 * Both are set to 60 and 30 only by the start button and are decremented only in handler.
	 */
	int time_out1,time_out2;	//技术暂停倒计时,普通暂停倒计时
	volatile boolean runtime1,runtime2;	//倒计时是否进行中
	volatile Thread timer;	//正在计时的线程，被新线程取代后停止
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_volleyball_start);
		
		timeout= findViewById(R.id.timeout);
		
		jia = findViewById(R.id.vstartjianame);
		yi = findViewById(R.id.vstartyiname);
		jia.setText(game.jianame);
		yi.setText(game.yiname);
		// Throws NumberFormatException if game.juci is not a whole number.
		gamenumber=Integer.valueOf(game.juci);
		shuju.Aname=jia.getText().toString();
		shuju.Bname=yi.getText().toString();
		shuju.game="Volleyball";
		
		jialittle = findViewById(R.id.vstartjialittle);
		yilittle = findViewById(R.id.vstartyilittle);
		jiabig = findViewById(R.id.vstartjiabig);
		yibig = findViewById(R.id.vstartyibig);
		juci = findViewById(R.id.vstartjuci);
		juci1= findViewById(R.id.vstartjuci1);
		butjia = findViewById(R.id.volleyballstartjiafen);
		butyi= findViewById(R.id.volleyballstartyifen);
		butjiastop=findViewById(R.id.volleyballstartjiastop);
		butyistop=findViewById(R.id.volleyballstartyistop);
		butjiahuanren=findViewById(R.id.volleyballstartjiahuanren);
		butyihuanren=findViewById(R.id.volleyballstartyihuanren);
		
		
		
		VolleyballStartButton=findViewById(R.id.Volleyballstartbutton);
		// run is still false here, so only the start button is clickable when the screen opens.
		button();
		
		jiastoptext= findViewById(R.id.vstartjiastoptext);
		yistoptext= findViewById(R.id.vstartyistoptext);
		
		jiahuanrentext= findViewById(R.id.vstartjiahuanrentext);
		yihuanrentext= findViewById(R.id.vstartyihuanrentext);
		
		
	}
	
	/**
	 * Click handlers take a View so they can be bound as onClick methods; the scoring itself lives
	 * in jiajiafen and yijiafen.
	 */
	public void volleyballstartjiafen(View v){
		
			jiajiafen();
		
		

	}
public void volleyballstartyifen(View v){
		
		
			yijiafen();
		
	}

/**
 * Leaving the match stops the timeout countdowns.
 */
@Override
protected void onDestroy() {
	// Clearing both flags makes any countdown loop exit after its current one-second sleep.
	runtime1=false;
	runtime2=false;
	super.onDestroy();
}

/**
 * 处理返回键操作
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {

	// The first press shows a hint and records the time. A second press within 2000 ms closes the
	// screen. Returning true consumes the back key either way.
	if ((System.currentTimeMillis() - mExitTime) > 2000) {
		Toast.makeText(this, "再按一次返回键退出比赛", Toast.LENGTH_SHORT).show();
		mExitTime = System.currentTimeMillis();
	} else {
		finish();
	}
	return true;
} 
	return super.onKeyDown(keyCode, event);
}

public void button(){
	// Exactly one group is clickable at a time: the play controls while running, or the start
	// button while paused.
	if(run==true){
		butjia.setClickable(true);
		butyi.setClickable(true);
		butjiastop.setClickable(true);
		butyistop.setClickable(true);
		butjiahuanren.setClickable(true);
		butyihuanren.setClickable(true);
		VolleyballStartButton.setClickable(false);
	}else {
		VolleyballStartButton.setClickable(true);
		butjia.setClickable(false);
		butyi.setClickable(false);
		butjiastop.setClickable(false);
		butyistop.setClickable(false);
		butjiahuanren.setClickable(false);
		butyihuanren.setClickable(false);
		
		
	}
}

public void volleyballstartjiastop(View v){
	// z is the current set number and m is the count of timeouts this side has already used in the
	// set; both are read from the screen.
	int z=Integer.valueOf(juci.getText().toString());
	int m=Integer.valueOf(jiastoptext.getText().toString());
	
	// With gamenumber 5, each side gets two timeouts in set 5 and one in sets 1 to 4. The counts
	// go back to 0 when a set ends.
	if(z==gamenumber){//决胜时上限两次
		if(m<2){
			m++;
			run=false;
			jiastoptext.setText(m+"");
			//开始暂停计时
			runtime2=true;
			new stop2().start();
			// Play is paused, so pressing start resets time_out2 to 30 and clears runtime2. A new
			// timeout therefore always counts down from 30, and resuming ends the countdown.
			button();
		}else{
			Toast.makeText(getApplicationContext(), "暂停次数达到上限", Toast.LENGTH_LONG).show();
		}		
		
	}else{//非决胜时上限一次
		if(m==0){
			m++;
			jiastoptext.setText(m+"");
			run=false;
			//开始暂停计时
			runtime2=true;
			new stop2().start();
			button();
		}else{
			Toast.makeText(getApplicationContext(), "暂停次数达到上限", Toast.LENGTH_LONG).show();
		}
	}
	
}

public void volleyballstartyistop(View v){
	int z=Integer.valueOf(juci.getText().toString());
	int m=Integer.valueOf(yistoptext.getText().toString());
	
	if(z==gamenumber){//决胜时上限两次
		if(m<2){
			m++;
			yistoptext.setText(m+"");
			run=false;
			//开始暂停计时
			runtime2=true;
			new stop2().start();
			button();
		}else{
			Toast.makeText(getApplicationContext(), "暂停次数达到上限", Toast.LENGTH_LONG).show();
		}
		
	}else{//非决胜时上限一次
		if(m==0){
			m++;
			yistoptext.setText(m+"");
			run=false;
			//开始暂停计时
			runtime2=true;
			new stop2().start();
			button();
		}else{
			Toast.makeText(getApplicationContext(), "暂停次数达到上限", Toast.LENGTH_LONG).show();
		}
	}
}

public void volleyballstartjiahuanren(View v){
	int m=Integer.valueOf(jiahuanrentext.getText().toString());
	// Up to six substitutions per side per set; the count resets when a set ends. A substitution
	// pauses play but starts no countdown.
	if(m<6){
		m++;
		
		jiahuanrentext.setText(m+"");
		run=false;
		button();
	}else{
		Toast.makeText(getApplicationContext(), "换人次数达到上限", Toast.LENGTH_LONG).show();
	}
}

public void volleyballstartyihuanren(View v){
	int m=Integer.valueOf(yihuanrentext.getText().toString());
	if(m<6){
		m++;
		
		yihuanrentext.setText(m+"");
		run=false;
		button();
	}else{
		Toast.makeText(getApplicationContext(), "换人次数达到上限", Toast.LENGTH_LONG).show();
	}
}

public void Volleyballstartbutton(View v){
	
	

    // Once a side has won the match, play cannot be resumed.
    if(gameover==0){
    	Toast.makeText(getApplicationContext(), "比赛已结束", Toast.LENGTH_LONG).show();
	
}else{
	Toast.makeText(getApplicationContext(), "比赛开始", Toast.LENGTH_LONG).show();
	// Resets both countdowns and stops any running one, so the next timeout starts fresh.
	time_out1=60;
	time_out2=30;
	runtime1=false;
	runtime2=false;
	run=true;
	button();
	timeout.setText("");
}
}


/**
 * 以上为比赛基本操作
 */

/**
 * 一方赢得本局后的对话框
 */
public void JiaWinTipBox() {
	 // show() returns at once and the OK button only closes the dialog. The pause below takes
	 // effect while the dialog is still on screen.
	 AlertDialog.Builder builder  = new AlertDialog.Builder(VolleyballStart.this);	        
	 builder.setTitle("本局比赛结束" ) ;
	 builder.setMessage("本局"+jia.getText()+"胜，双方互换场地。");		        
	 builder.setPositiveButton("确定",  null );	  
	 builder.setIcon(R.drawable.sz);
	 builder.show();
	 run=false;
	 button();
}
	
public void JiaFinalWinTipBox() {
	 // Shown once the jia side has won the match; play stays paused, and gameover keeps start from
	 // resuming it.
	 AlertDialog.Builder builder2 = new AlertDialog.Builder(VolleyballStart.this);
	 builder2.setTitle("比赛结束" ) ;
	 builder2.setMessage("本场"+jia.getText()+"胜");		        
	 builder2.setPositiveButton("确定",  null );
	 builder2.setIcon(R.drawable.sz);
	 builder2.show();
	 run=false;
	 button();
	}

	public void TechnicalTimeoutTipBox() {
	 // The caller has already started the 60-second stop1 countdown; this dialog only informs.
	 AlertDialog.Builder builder  = new AlertDialog.Builder(VolleyballStart.this);	        
	 builder.setTitle("比赛暂停" ) ;
	 builder.setMessage("技术暂停");		        
	 builder.setPositiveButton("确定", null );	  
	 builder.setIcon(R.drawable.sz);
	 builder.show();
	 run=false;
	 button();
	}

	public void YiWinTipBox() {
	 AlertDialog.Builder builder  = new AlertDialog.Builder(VolleyballStart.this);	        
	 builder.setTitle("本局比赛结束" ) ;
	 builder.setMessage("本局"+yi.getText()+"胜，双方互换场地。");		        
	 builder.setPositiveButton("确定",  null );	  
	 builder.setIcon(R.drawable.sz);
	 builder.show();
	 run=false;
	 button();
	}

	public void YiFinalWinTipBox() {
	 AlertDialog.Builder builder1 = new AlertDialog.Builder(VolleyballStart.this);
	 builder1.setTitle("比赛结束" ) ;
	 builder1.setMessage("本场"+yi.getText()+"胜");		        
	 builder1.setPositiveButton("确定",  null );
	 builder1.setIcon(R.drawable.sz);
	 builder1.show();
	 run=false;
	 button();
	}

	public void StopTipBox() {
	 // Used in the deciding set when a side reaches 8 points, to prompt the change of ends.
	 AlertDialog.Builder builder  = new AlertDialog.Builder(VolleyballStart.this);	        
	 builder.setTitle("比赛暂停" ) ;
	 builder.setMessage("双方互换场地。");		        
	 builder.setPositiveButton("确定",  null );	  
	 builder.setIcon(R.drawable.sz);
	 builder.show();
	 run=false;
	 button();
	}
	
	
public void PojoScore(){
	// Publishes the current on-screen scores to Volleyball after every point and every set change.
	Volleyball.JiaJuFen=jiabig.getText().toString();
	Volleyball.JiaLittleFen=jialittle.getText().toString();
	Volleyball.YiLittleFen=yilittle.getText().toString();
	Volleyball.YiJuFen=yibig.getText().toString();

}

//乙方分加一
public void yijiafen(){
	// All five values are read before anything changes. A set-winning tap resets the points to 0
	// instead of showing 25 or 15.
	jialittlefen=Integer.valueOf(jialittle.getText().toString());
	yilittlefen=Integer.valueOf(yilittle.getText().toString());
	jiabigfen= Integer.valueOf(jiabig.getText().toString());
	yibigfen= Integer.valueOf(yibig.getText().toString());
	junumber=Integer.valueOf(juci.getText().toString());
		// Deciding-set rules. With game.juci 5, set 5 is played to 15 instead of 25.
		if(junumber==Integer.valueOf(game.juci)){	
			// This uses the score before the tap. At 5:7 the prompt appears on the yi tap that
			// makes it 5:8, and the point is still added below.
			if(yilittlefen==7 && jialittlefen<=7){					
				run=false;
 			    button();
				StopTipBox();		
			}
			// yi at 14 with jia at 13 or less: this tap wins the set 15:x. Points, substitutions
			// and timeouts reset, and yibig and juci each go up by one.
			if(jialittlefen<=13 && yilittlefen==14){
				jialittle.setText("0");							 		   
				yilittle.setText("0");
				//换人次数加回
				yihuanrentext.setText("0");
				jiahuanrentext.setText("0");
				//暂停次数加回
				yistoptext.setText("0");
	    		jiastoptext.setText("0");
	    		
				yibig.setText((Integer.valueOf(yibig.getText().toString())+1)+"");
				juci.setText((Integer.valueOf(juci.getText().toString())+1)+"");
				PojoScore();
				run=false;
				button();
				// yibigfen is the pre-tap set count. With gamenumber 5, gamenumber/2 is 2, so a
				// win while holding 2 sets is the third and ends the match.
				if(yibigfen!=gamenumber/2){
					YiWinTipBox();
				}
				if(yibigfen==gamenumber/2){
					// Final set totals are handed to shuju after the increment above, so they
					// include this set.
					shuju.Apiont=jiabig.getText().toString();
					shuju.Bpiont=yibig.getText().toString();
		    		
					gameover=0;
					juci1.setText("比赛结束");  		        	
					juci.setText("");  		           
					run=false;
					button();setting.gameover=1;
					YiFinalWinTipBox();
				}						
			}else{
				// Past 14 a set needs a two-point lead. From 14:14 (jia:yi) a yi tap gives 14:15,
				// since a is 0, and the next yi tap sees a equal to 1 and wins the set 14:16.
				if((jialittlefen>=12)&&(yilittlefen>=14)){					
	        		 int a = yilittlefen - jialittlefen;
	        		 if(a>=1){
	        			 jialittle.setText("0");							 		   
	        			 yilittle.setText("0");
	        			//换人次数加回
		     			yihuanrentext.setText("0");
		    			jiahuanrentext.setText("0");
		    			//暂停次数加回
		    			yistoptext.setText("0");
			    		jiastoptext.setText("0");
			    		
	    				yibig.setText((Integer.valueOf(yibig.getText().toString())+1)+"");
	    				juci.setText((Integer.valueOf(juci.getText().toString())+1)+"");
	    				PojoScore();
	    				run=false;
	    				button();
	    				if(yibigfen!=gamenumber/2){
							YiWinTipBox();
						}
						if(yibigfen==gamenumber/2){
							shuju.Apiont=jiabig.getText().toString();
							shuju.Bpiont=yibig.getText().toString();
			    			
			    			juci1.setText("比赛结束");  		        	
			    			juci.setText("");  		           
							run=false;
							button();
							setting.gameover=1;
							YiFinalWinTipBox();
							gameover=0;
	    				}					        			
	    			}else{
			    		yilittle.setText((Integer.valueOf
		        				(yilittle.getText().toString())+1)+"");
			    		PojoScore();
	    			}					 
		        }else{
		        	yilittle.setText((Integer.valueOf
        					(yilittle.getText().toString())+1)+"");
			    	PojoScore();
		        }				
			}
		}else{ 
		    // In the other sets, technical timeouts trigger when yi goes from 7 to 8 or from 15 to
		    // 16 while leading or level. The point is still added below.
		    if(yilittlefen==7 && jialittlefen<=7){					
				runtime1=true;
				new stop1().start();
				//比赛暂停计时
				run=false;
 			    button();
				TechnicalTimeoutTipBox();
			}	
		    if(yilittlefen==15 && jialittlefen<=15){					
				runtime1=true;
				new stop1().start();
				//比赛暂停计时
				run=false;
 			    button();
				TechnicalTimeoutTipBox();
			}
			// jia at 23 or less with yi at 24: this tap wins the set 25:x.
			if(jialittlefen<=23 && yilittlefen==24){	        		    
	    	   
	    		 jialittle.setText("0");							 		   
  			    yilittle.setText("0");
  			     //换人次数加回
     			yihuanrentext.setText("0");
    			jiahuanrentext.setText("0");
    			//暂停次数加回
    			yistoptext.setText("0");
	    		jiastoptext.setText("0");
	    		
				yibig.setText((Integer.valueOf(yibig.getText().toString())+1)+"");
				juci.setText((Integer.valueOf(juci.getText().toString())+1)+"");
				PojoScore();
				if(yibigfen!=gamenumber/2){
					YiWinTipBox();
				}
				if(yibigfen==gamenumber/2){
					shuju.Apiont=jiabig.getText().toString();
					shuju.Bpiont=yibig.getText().toString();
	    			
	    			juci1.setText("比赛结束");  		        	
	    			juci.setText("");  		           
					run=false;
					button();
					setting.gameover=1;
					YiFinalWinTipBox();
		    		gameover=0;
				}						
			}else{
				// From 24:24 (jia:yi) a yi tap gives 24:25, and the next yi tap wins 24:26.
				if((jialittlefen>=22)&&(yilittlefen>=24)){					
		    		 int a = yilittlefen - jialittlefen;
		    		 if(a>=1){
	  			    	 jialittle.setText("0");							 		   
	    			     yilittle.setText("0");
	    			     //换人次数加回
		     			yihuanrentext.setText("0");
		    			jiahuanrentext.setText("0");
		    			//暂停次数加回
		    			yistoptext.setText("0");
			    		jiastoptext.setText("0");
			    		
		    			yibig.setText((Integer.valueOf(yibig.getText().toString())+1)+"");
		    			juci.setText((Integer.valueOf(juci.getText().toString())+1)+"");
		    			PojoScore();
		    			run=false;
		    			button();
		    			if(yibigfen!=gamenumber/2){
							YiWinTipBox();
						}
						if(yibigfen==gamenumber/2){
							shuju.Apiont=jiabig.getText().toString();
							shuju.Bpiont=yibig.getText().toString();
			    			
			    			run=false;
							button();
							setting.gameover=1;
			    			juci1.setText("比赛结束");  		        	
			    			juci.setText("");  		           
							YiFinalWinTipBox();
							gameover=0;
		    			}					        			
		    		}else{
				    	yilittle.setText((Integer.valueOf
			        				(yilittle.getText().toString())+1)+"");
				    	PojoScore();
		    		}					 
		    	}else{
					yilittle.setText((Integer.valueOf
		        				(yilittle.getText().toString())+1)+"");
		        	PojoScore();		    	
		    	}
				
			}
		}
		
}
/**
 * Mirror of yijiafen for the jia side. The extended-set tests are written with the sides swapped,
 * but they give the same two-point lead.
 */
public void jiajiafen(){
	jialittlefen=Integer.valueOf(jialittle.getText().toString());
	yilittlefen=Integer.valueOf(yilittle.getText().toString());
	jiabigfen= Integer.valueOf(jiabig.getText().toString());
	yibigfen= Integer.valueOf(yibig.getText().toString());			  
    junumber=Integer.valueOf(juci.getText().toString());
			 
    if(junumber==Integer.valueOf(game.juci)){	
    	 if(jialittlefen==7 && yilittlefen<=7){	
				 run=false;
				 button();
				 StopTipBox();
				 
			}
    	 // jia at 14 with yi at 13 or less wins the deciding set 15:x on this tap.
    	 if(jialittlefen==14 && yilittlefen<=13){	 		  		        	
    		 jialittle.setText("0");				 		  	
    		 yilittle.setText("0");
    		//换人次数加回
			yihuanrentext.setText("0");
			jiahuanrentext.setText("0");
			//暂停次数加回
			yistoptext.setText("0");
    		jiastoptext.setText("0");
    		
    		jiabig.setText((Integer.valueOf(jiabig.getText().toString())+1)+"");
    		juci.setText((Integer.valueOf(juci.getText().toString())+1)+"");
    		PojoScore();
    		run=false;
    		button();
    		if(jiabigfen!=gamenumber/2){
				JiaWinTipBox();
			}
			if(jiabigfen==gamenumber/2){
				shuju.Apiont=jiabig.getText().toString();
				shuju.Bpiont=yibig.getText().toString();
				 
				juci1.setText("比赛结束");  		        	
				juci.setText("");  		           
				run=false;
				button();
				setting.gameover=1;
				JiaFinalWinTipBox();
				gameover=0;
			}						
		 }else{
		     // From 14:14 the test fails and jia moves to 15:14. The next jia tap gives a equal to
		     // 1 and wins 16:14. From 15:15 a jia tap makes 16:15, and another wins.
		     if((jialittlefen>=15)&&(yilittlefen>=12)){					
		    		 int a = jialittlefen - yilittlefen;
		    		 if(a>=1){
		    			 	jialittle.setText("0");				 		  	
		    			 	yilittle.setText("0");
		    			 	//换人次数加回
			     			yihuanrentext.setText("0");
			    			jiahuanrentext.setText("0");
			    			//暂停次数加回
			    			yistoptext.setText("0");
				    		jiastoptext.setText("0");
				    		
							jiabig.setText((Integer.valueOf(jiabig.getText().toString())+1)+"");
							juci.setText((Integer.valueOf(juci.getText().toString())+1)+"");
							PojoScore();
							run=false;
							button();
							if(jiabigfen!=gamenumber/2){
								JiaWinTipBox();
							}
							if(jiabigfen==gamenumber/2){
								shuju.Apiont=jiabig.getText().toString();
								shuju.Bpiont=yibig.getText().toString();
								
				    			juci1.setText("比赛结束");  		        	
				    			juci.setText("");  		           
								run=false;
								button();
								setting.gameover=1;
								JiaFinalWinTipBox();
								gameover=0;
							}					        			
		    		 }else{
				    		 
				    	 jialittle.setText((Integer.valueOf(jialittle.getText().toString())+1)+"");
				    	 PojoScore();
		    		 }					 
		    	 }else{
		    		 jialittle.setText((Integer.valueOf(jialittle.getText().toString())+1)+"");
		    		 PojoScore();
		    	 }
			   }
			}else{
				 // Technical timeouts at jia's 7-to-8 and 15-to-16 taps in the other sets, each
				 // starting a fresh stop1 countdown.
				 if(jialittlefen==7 && yilittlefen<=7){	
						 runtime1=true;
						 new stop1().start();
						//比赛暂停计时
						 run=false;
						 button();
						 TechnicalTimeoutTipBox();
						 
					}
		    	 if(jialittlefen==15 && yilittlefen<=15){	
						 runtime1=true;
						 new stop1().start();
						//比赛暂停计时
						 run=false;
						 button();
						 TechnicalTimeoutTipBox();
						 
					}
		    	 if(jialittlefen==24 && yilittlefen<=23){	 		  		        	
		    		 jialittle.setText("0");				 		  	
		    		 yilittle.setText("0");
		    		//换人次数加回
					yihuanrentext.setText("0");
					jiahuanrentext.setText("0");
					//暂停次数加回
					yistoptext.setText("0");
		    		jiastoptext.setText("0");
		    		
		    		jiabig.setText((Integer.valueOf(jiabig.getText().toString())+1)+"");
		    		juci.setText((Integer.valueOf(juci.getText().toString())+1)+"");
		    		PojoScore();
		    		run=false;
		    		button();
		    		if(jiabigfen!=gamenumber/2){
						JiaWinTipBox();
					}
					if(jiabigfen==gamenumber/2){
						shuju.Apiont=jiabig.getText().toString();
						shuju.Bpiont=yibig.getText().toString();
						 
						juci1.setText("比赛结束");  		        	
						juci.setText("");  		           
						run=false;
						button();
						setting.gameover=1;
						JiaFinalWinTipBox();
						gameover=0;
					}						
				 }else{
				     // From 24:24 a jia tap makes 25:24, and the next jia tap wins 26:24.
				     if((jialittlefen>=25)&&(yilittlefen>=22)){					
				    		 int a = jialittlefen - yilittlefen;
				    		 if(a>=1){
				    			 	jialittle.setText("0");				 		  	
				    			 	yilittle.setText("0");
				    			 	//换人次数加回
					     			yihuanrentext.setText("0");
					    			jiahuanrentext.setText("0");
					    			//暂停次数加回
					    			yistoptext.setText("0");
						    		jiastoptext.setText("0");
						    		
									jiabig.setText((Integer.valueOf(jiabig.getText().toString())+1)+"");
									juci.setText((Integer.valueOf(juci.getText().toString())+1)+"");
									PojoScore();
									run=false;
									button();
									if(jiabigfen!=gamenumber/2){
										JiaWinTipBox();
									}
									if(jiabigfen==gamenumber/2){
										shuju.Apiont=jiabig.getText().toString();
										shuju.Bpiont=yibig.getText().toString();
										gameover=0;
						    			juci1.setText("比赛结束");  		        	
						    			juci.setText("");  		           
										run=false;
										button();
										setting.gameover=1;
										JiaFinalWinTipBox();
										
									}					        			
				    		 }else{
						    		 
						    	 jialittle.setText((Integer.valueOf(jialittle.getText().toString())+1)+"");
						    	 PojoScore();
				    		 }					 
				    	 }else{
				    		 jialittle.setText((Integer.valueOf(jialittle.getText().toString())+1)+"");
				    		 PojoScore();
				    	 }
					   }
			}
    		 
    
}


/**
 * 开始暂停计时
 */
class stop1 extends Thread {
	/**
	 * Registering in the shared timer field makes any older stop1 or stop2 loop exit on its next
	 * check.
	 */
	stop1() { timer = this; }
	/**
	 * Sends one tick per second to the UI thread while runtime1 stays true and no newer countdown
	 * has replaced it. The countdown itself lives in the handler, not in this thread.
	 */
	public void run() {
		// The first tick is sent before the first sleep, so the display changes at once. The loop
		// ends when runtime1 is cleared or a newer thread takes over timer.
		while (runtime1 && timer == this) {
				handler.sendEmptyMessage(3);		//使用handler更新UI界面
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		super.run();
	}

}
class stop2 extends Thread {
	/**
	 * Same as stop1 but ticks message 4 while runtime2 is true; both kinds share timer, so only
	 * the newest countdown of either kind ticks.
	 */
	stop2() { timer = this; }
	public void run() {
		while (runtime2 && timer == this) {
				handler.sendEmptyMessage(4);		//使用handler更新UI界面
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		super.run();
	}

}

/**
 * Created on the UI thread during field setup, so it runs on that thread's looper. The time_out
 * counters and views are only touched there, not on the timer threads.
 */
private Handler handler = new Handler() {
	public void handleMessage(Message msg) {
		switch (msg.what) {

		// Codes 1 and 2 only show an upload result toast.
		case 1:
			Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_LONG).show();
			break;

		case 2:
			Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_LONG).show();
			break;

		case 3:
			// With time_out1 at 60 the first tick shows 59, values below 10 are zero-padded as 09,
			// and the tick that reaches 0 shows time up. That is about 59 seconds after the start.
			time_out1--; 	
			if (time_out1>0) {
				if(time_out1<10){
					
					timeout.setText("技术暂停剩余0"+time_out1+"秒");
				}else{
					
					timeout.setText("技术暂停剩余"+time_out1+"秒");
				}
			} else {
				timeout.setText("暂停时间到");
				TipHelper
						.PlaySound(getApplicationContext());
				// 获取系统震动服务
				vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				// 按周期震动，不重复
				vibrator.vibrate(new long[] { 100, 400, 100, 400 }, -1);
				// Clearing the flag ends the stop1 loop on its next check, so no further ticks
				// arrive.
				runtime1=false;
			}
			break;
			
		case 4:
			// Works like case 3 but for the 30-second timeout, so the first tick shows 29.
			time_out2--; 	
			if (time_out2>0) {
				if(time_out2<10){
					
					timeout.setText("暂停剩余0"+time_out2+"秒");
				}else{
					
					timeout.setText("暂停剩余"+time_out2+"秒");
				}
			} else {
				timeout.setText("暂停时间到");
				TipHelper
						.PlaySound(getApplicationContext());
				// 获取系统震动服务
				vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				// 按周期震动，不重复
				vibrator.vibrate(new long[] { 100, 400, 100, 400 }, -1);
				// Stops the stop2 loop once the timeout has run out.
				runtime2=false;
			}
			break;
			
		default:
			break;
		}
	};
};
}
