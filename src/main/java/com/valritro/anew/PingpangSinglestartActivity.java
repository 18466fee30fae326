/*
 * Runs a singles table-tennis scoreboard from the names and game count held in game. The text
 * views themselves hold the score: each scoring click parses them, applies the point, game and
 * match rules, and copies the result to PingpangSingle. The field i drives button(): 0 unlocks
 * scoring and both pause buttons, while 1 locks them and unlocks only start. A game win or a pause
 * sets i to 1, so play resumes only through start. A pause launches a stop thread that posts one
 * message per second, and the handler counts time down from 60 and alerts at zero.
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

import pojo.PingpangSingle;

//乒乓球单打比赛开始
public class PingpangSinglestartActivity extends Activity {

	private TextView jialittle, yilittle, jiabig, yibig, juci, juci1, jia, yi,
			PstartTimeout;
	private Button butjia, butyi;// 双方加分
	/**
	 * Working copies of the four displayed scores, read again from the views at the start of each
	 * scoring click.
	 */
	int jialittlefen, yilittlefen, jiabigfen, yibigfen, junumber;
	// 暂停计时是否进行
	volatile boolean run;
	/** The countdown thread allowed to tick; an older one stops at its next check. */
	volatile Thread timer;
	private Vibrator vibrator;// 震动
	/**
	 * Seconds left in a pause; start sets it to 60 and only the handler's case 3 lowers it, on the
	 * main thread.
	 */
	int time;// 计时参数

	/**
	 * Becomes 0 once a player wins the match; after that start only reports the end, so scoring
	 * cannot be unlocked again.
	 */
	int gameover = 1;// match is over or not
	private Button pingpangsinglestartbutton, pingpangsinglestartjiastopButton,
			pingpangsinglestartyistopButton;
	private TextView pingpangsinglestartjiastopTextView,
			pingpangsinglestartyistopTextView;
	/**
	 * Number of games in the match; a player wins the match on gamenumber/2 + 1 games.
	 */
	int gamenumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pingpang_singlestart);
		pingpangsinglestartjiastopButton=findViewById(R.id.pingpangsinglestartjiastopButton);
		pingpangsinglestartyistopButton=findViewById(R.id.pingpangsinglestartyistopButton);
		pingpangsinglestartjiastopTextView=findViewById(R.id.pingpangsinglestartjiastopTextView);
		pingpangsinglestartyistopTextView=findViewById(R.id.pingpangsinglestartyistopTextView);
		pingpangsinglestartbutton=findViewById(R.id.pingpangsinglestartbutton);
		PstartTimeout=findViewById(R.id.PstartTimeout);
		// Integer.valueOf expects the digit string stored by the singles setup screen.
		gamenumber=Integer.valueOf(game.juci);
		jia = findViewById(R.id.Pstartjianame);
		yi = findViewById(R.id.Pstartyiname);
		jia.setText(game.jianame);
		yi.setText(game.yiname);
		// Names and the game tag go into shuju, which also receives the final games won when the
		// match ends.
		shuju.Aname = jia.getText().toString();// 保存双方名字
		shuju.Bname = yi.getText().toString();
		shuju.game = "PingpangSingle";
		jialittle = findViewById(R.id.Pstartjialittle);
		yilittle = findViewById(R.id.Pstartyilittle);
		jiabig = findViewById(R.id.Pstartjiabig);
		yibig = findViewById(R.id.Pstartyibig);
		juci = findViewById(R.id.Pstartjuci);
		juci1 = findViewById(R.id.Pstartjuci1);
		butjia = findViewById(R.id.pingpangsinglestartjiafen);
		butyi = findViewById(R.id.pingpangsinglestartyifen);
		// Starting with i = 1 locks scoring and pausing until start is pressed.
		i = 1;
		button();
	}

	// 上传结果提示与暂停倒计时
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs on the main thread, so the stop thread changes time and the views only through
			// message 3; messages 1 and 2 show upload outcomes as toasts.
			switch (msg.what) {
			case 1:
				Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_LONG).show();
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_LONG).show();
				break;
			case 3:
				time--;
				if (time > 0) {
					// Pads a single digit, so 9 seconds shows as 09.
					if (time < 10) {
						PstartTimeout.setText("暂停剩余时间0" + time + "秒");
					} else {
						PstartTimeout.setText("暂停剩余时间" + time + "秒");
					}
				} else {
					// At zero this plays a sound and vibrates: per Android's convention, 100 ms
					// wait, 400 ms on, 100 ms off, 400 ms on, with -1 meaning no repeat. Then run
					// = false ends the stop thread's loop.
					PstartTimeout.setText("暂停时间到");
					TipHelper.PlaySound(getApplicationContext());
					vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
					long[] pattern = { 100, 400, 100, 400 };
					vibrator.vibrate(pattern, -1);
					run = false;
				}
				break;
			}
		};
	};

	/**
	 * Posts one tick at once, then one per second while run is true, so 60 shows 59 straight away.
	 * A newer stop replaces this one, which then ends at its next check.
	 */
	class stop extends Thread {
		/**
		 * Registering in the constructor, on the calling thread, makes the newest created thread
		 * the owner even before it starts.
		 */
		stop() { timer = this; }
		@Override
		public void run() {
			// The loop also ends when run is cleared by the countdown reaching zero, by the start
			// button or by onDestroy.
			while (run && timer == this) {
				handler.sendEmptyMessage(3);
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
	 * Time of the last back press that only showed the exit warning.
	 */
	private long mExitTime;

	/** Leaving the match stops the timeout countdown. */
	@Override
	protected void onDestroy() {
		run = false;
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A second back press within 2000 ms finishes the match; otherwise the press only
			// warns and restarts that window. The key is consumed either way.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(PingpangSinglestartActivity.this,
						"再按一次返回键退出比赛", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				PingpangSinglestartActivity.this.finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	int i = 1;// controlling button whether it is clickable

	public void button() {
		// i == 0 is live play; any other value is the locked state used between games, during a
		// pause and after the match.
		if (i == 0) {
			butjia.setClickable(true);
			butyi.setClickable(true);
			pingpangsinglestartbutton.setClickable(false);
			pingpangsinglestartjiastopButton.setClickable(true);
			pingpangsinglestartyistopButton.setClickable(true);
		} else {
			butjia.setClickable(false);
			butyi.setClickable(false);
			pingpangsinglestartbutton.setClickable(true);
			pingpangsinglestartjiastopButton.setClickable(false);
			pingpangsinglestartyistopButton.setClickable(false);
		}
	}

	// 乒乓球比赛开始
	public void pingpangsinglestartbutton(View v) {
		if (gameover == 0) {
			Toast.makeText(getApplicationContext(), "比赛已结束", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getApplicationContext(), "比赛开始", Toast.LENGTH_LONG).show();
			// Clearing run stops a running pause countdown at its next check, and the reset time
			// makes a later pause count again from 60.
			run = false;
			i = 0;
			button();
			PstartTimeout.setText("");
			time=60;
		}
	}

	// 暂停
	public void pingpangsinglestartjiastopButton(View v) {
		// The counter view holds this side's pauses used; only 0 allows one, so each side gets one
		// pause on this screen.
		int a=Integer.valueOf(pingpangsinglestartjiastopTextView.getText().toString());
				if(a==0){
					a+=1;
					pingpangsinglestartjiastopTextView.setText(a+"");
					run=true;
				// run is set before the thread starts so its first check passes; the lock leaves
				// start as the only way back to play.
				new stop().start();
				i = 1;
				button();}
				else {
					Toast.makeText(getApplicationContext(), "暂停次数达到上限", Toast.LENGTH_LONG).show();
				}
	}

	public void pingpangsinglestartyistopButton(View v) {
		// Same single-use pause as the other side, with its own counter view.
		int a=Integer.valueOf(pingpangsinglestartyistopTextView.getText().toString());
		if(a==0){
			a+=1;
			pingpangsinglestartyistopTextView.setText(a+"");
			run=true;
		new stop().start();
		i = 1;
		button();}
		else {
			Toast.makeText(getApplicationContext(), "暂停次数达到上限", Toast.LENGTH_LONG).show();
		}
	}

	// 甲方加分
	public void pingpangsinglestartjiafen(View v) {
		// The views hold the live score, and these reads capture it before this point is applied.
		jialittlefen = Integer.valueOf(jialittle.getText().toString());
		yilittlefen = Integer.valueOf(yilittle.getText().toString());
		jiabigfen = Integer.valueOf(jiabig.getText().toString());
		yibigfen = Integer.valueOf(yibig.getText().toString());
		// Jia at 10 with Yi at 9 or less wins the game on this point: points reset to 0, and games
		// won and the game number each go up by one.
		if (jialittlefen == 10 && yilittlefen <= 9) {
			jialittle.setText("0");
			yilittle.setText("0");
			jiabig.setText((Integer.valueOf(jiabig.getText().toString()) + 1)
					+ "");
			juci.setText((Integer.valueOf(juci.getText().toString()) + 1) + "");
			PojoScore();
			// jiabigfen still holds the games won before this one, so the match ends when it
			// equals gamenumber/2; with 5 games, a player holding 2 wins the match on the third.
			if (jiabigfen != gamenumber/2) {
				JiaWinTipBox();
			}
			if (jiabigfen == gamenumber/2) {
				shuju.Apiont = jiabig.getText().toString();
				shuju.Bpiont = yibig.getText().toString();
				gameover = 0;
				juci1.setText("比赛结束");
				juci.setText("");
				i = 1;
				button();
				setting.gameover = 1;
				JiaFinalWinTipBox();
			}
		} else {
			// Reached at scores such as 10-10 or 11-10. A lead of at least 1 before the point
			// becomes a two-point lead and wins the game, so 11-10 ends it, while 10-10 only moves
			// to 11-10.
			if (jialittlefen >= 10 && yilittlefen >= 8) {
				int a = jialittlefen - yilittlefen;
				if (a >= 1) {
					jialittle.setText("0");
					yilittle.setText("0");
					jiabig.setText((Integer.valueOf(jiabig.getText().toString()) + 1)
							+ "");
					juci.setText((Integer.valueOf(juci.getText().toString()) + 1)
							+ "");
					PojoScore();
					if (jiabigfen != gamenumber/2) {
						JiaWinTipBox();
					}
					if (jiabigfen == gamenumber/2) {
						shuju.Apiont = jiabig.getText().toString();
						shuju.Bpiont = yibig.getText().toString();
						juci1.setText("比赛结束");
						juci.setText("");
						gameover = 0;
						i = 1;
						button();
						setting.gameover = 1;
						JiaFinalWinTipBox();
					}
				} else {
					jialittle.setText((Integer.valueOf(jialittle.getText()
							.toString()) + 1)
							+ "");
					PojoScore();
				}
			} else {
				// Any other score just adds one point and copies the score out.
				jialittle.setText((Integer.valueOf(jialittle.getText()
						.toString()) + 1)
						+ "");
				PojoScore();
			}
		}
	}

	// 乙方加分
	public void pingpangsinglestartyifen(View v) {
		// Mirror of Jia's scoring with the sides swapped: a game is won at 10 against 9 or less,
		// from 10-10 on it needs a two-point lead, and the match ends at gamenumber/2 + 1 games.
		jialittlefen = Integer.valueOf(jialittle.getText().toString());
		yilittlefen = Integer.valueOf(yilittle.getText().toString());
		jiabigfen = Integer.valueOf(jiabig.getText().toString());
		yibigfen = Integer.valueOf(yibig.getText().toString());
		if (jialittlefen<=9&&yilittlefen == 10) {
			jialittle.setText("0");
			yilittle.setText("0");
			yibig.setText((Integer.valueOf(yibig.getText().toString()) + 1) + "");
			juci.setText((Integer.valueOf(juci.getText().toString()) + 1) + "");
			PojoScore();
			if (yibigfen != gamenumber/2) {
				YiWinTipBox();
			}
			if (yibigfen == gamenumber/2) {
				shuju.Apiont = jiabig.getText().toString();
				shuju.Bpiont = yibig.getText().toString();
				juci1.setText("比赛结束");
				gameover = 0;
				juci.setText("");
				i = 1;
				button();
				setting.gameover = 1;
				YiFinalWinTipBox();
			}
		} else {
			// The same lead rule applies to Yi; for example, Yi leading 12-11 wins the game on
			// this point.
			if (jialittlefen >= 8 && yilittlefen >= 10) {
				int a = yilittlefen-jialittlefen;
				if (a >= 1) {
					jialittle.setText("0");
					yilittle.setText("0");
					yibig.setText((Integer.valueOf(yibig.getText().toString()) + 1)
							+ "");
					juci.setText((Integer.valueOf(juci.getText().toString()) + 1)
							+ "");
					PojoScore();
					if (yibigfen != gamenumber/2) {
						YiWinTipBox();
					}
					if (yibigfen == gamenumber/2) {
						shuju.Apiont = jiabig.getText().toString();
						shuju.Bpiont = yibig.getText().toString();
						juci1.setText("比赛结束");
						juci.setText("");
						i = 1;
						button();
						setting.gameover = 1;
						gameover = 0;
						YiFinalWinTipBox();
					}
				} else {
					yilittle.setText((Integer.valueOf(yilittle.getText().toString()) + 1)
							+ "");
					PojoScore();
				}
			} else {
				yilittle.setText((Integer.valueOf(yilittle.getText().toString()) + 1)
						+ "");
				PojoScore();
			}
		}
	}

	// 甲方完胜提示
	public void JiaWinTipBox() {
		// show returns at once, without waiting for the dialog; setting i to 1 locks scoring
		// immediately, and play continues through start, which also resets the pause time.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("本局比赛结束");
		builder.setMessage("本局" + jia.getText() + "胜");
		builder.setPositiveButton("确定", null);
		builder.setIcon(R.drawable.sz);
		builder.show();
		i = 1;
		button();
	}

	public void JiaFinalWinTipBox() {
		// Same as the game dialog but for the match; gameover is already 0 here, so start will not
		// unlock scoring again.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("比赛结束");
		builder.setMessage("本场" + jia.getText() + "胜");
		builder.setPositiveButton("确定", null);
		builder.setIcon(R.drawable.sz);
		builder.show();
		i = 1;
		button();
	}

	// 乙方完胜提示
	public void YiWinTipBox() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("本局比赛结束");
		builder.setMessage("本局" + yi.getText() + "胜");
		builder.setPositiveButton("确定", null);
		builder.setIcon(R.drawable.sz);
		builder.show();
		i = 1;
		button();
	}

	public void YiFinalWinTipBox() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("比赛结束");
		builder.setMessage("本场" + yi.getText() + "胜");
		builder.setPositiveButton("确定", null);
		builder.setIcon(R.drawable.sz);
		builder.show();
		i = 1;
		button();
	}

	public void PojoScore() {
		// Called after every score change, so PingpangSingle mirrors the four displayed values,
		// including the zeroed points right after a game ends.
		PingpangSingle.JiaJuFen = jiabig.getText().toString();
		PingpangSingle.JiaLittleFen = jialittle.getText().toString();
		PingpangSingle.YiLittleFen = yilittle.getText().toString();
		PingpangSingle.YiJuFen = yibig.getText().toString();
	}
}
