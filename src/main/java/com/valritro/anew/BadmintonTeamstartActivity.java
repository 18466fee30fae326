/*
 * Runs the scoreboard for a two-side badminton team tie, keeping points, games and matches in
 * TextViews. Each point button parses the shown scores into int fields, may start a technical
 * timeout, then jia() or yi() applies the point and rolls wins up from points to games to matches,
 * copying results into BadmintonTeam through PojoScore and into shuju. The field i with button()
 * switches between play, where point and pause buttons work, and a stop state where only start
 * works. Pauses run a stoptime thread whose ticks reach handler, which counts time_over down on
 * the main thread.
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

import pojo.BadmintonTeam;

public class BadmintonTeamstartActivity extends Activity {
	/**
	 * Set on the main thread and polled by stoptime threads; volatile so a cleared flag reaches
	 * the tick loop without other synchronization.
	 */
	private volatile boolean run;
	/** The pause thread allowed to tick; an older one stops at its next check. */
	private volatile Thread timer;
	private Button badmintonteamstartjiastopbutton;
	private Button badmintonteamstartyistopbutton;
	private TextView badmintonteamstartjiastopTextView;
	private TextView badmintonteamstartyistopTextView;
	private TextView bstartTimeout;
	private Vibrator vibrator;
	private Button startGame;
	/**
	 * Seconds left in the current pause; handler lowers it once per tick, and both ways out of a
	 * pause (expiry and the start button) put it back to 60, so each new pause begins at 60.
	 */
	int time_over = 60;
	private Button jiabut;
	private Button yibut;
	private TextView jialittle;
	private TextView yilittle;
	private TextView jiabig;
	private TextView yibig;
	int jialittlefen;
	int yilittlefen;
	int jiabigfen;
	int yibigfen;
	private TextView jia;
	private TextView yi;
	/**
	 * 1 while the tie is live; set to 0 once a side wins the tie, after which the start button
	 * only shows a toast and never re-enables scoring.
	 */
	int gameover = 1;
	private TextView changjiabig;
	private TextView changyibig;
	int changjiabigfen;
	int changyibigfen;
	private TextView juci;
	private TextView juci1;
	int junumber;
	/**
	 * Parsed from game.juci; a side already holding gamenumber/2 games that wins another takes the
	 * match, e.g. 3 gives 3/2 = 1, so the second game won decides it. Also chooses the pause cap.
	 */
	private int gamenumber;
	/**
	 * Parsed from game.changci and used the same way for matches: with 5, a side already on 5/2 =
	 * 2 match wins takes the tie with its next one.
	 */
	private int gamenumber1;
	/**
	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
	 * always only warns.
	 */
	private long mExitTime;
	/**
	 * Mode read by button(): 0 means play, any other value means stopped; it is always set just
	 * before button() is called.
	 */
	int i = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_badminton_teamstart);
		badmintonteamstartjiastopbutton = findViewById(R.id.badmintonteamstartjiastopbutton);
		badmintonteamstartyistopbutton = findViewById(R.id.badmintonteamstartyistopbutton);
		badmintonteamstartjiastopTextView = findViewById(R.id.badmintonteamstartjiastopTextView);
		badmintonteamstartyistopTextView = findViewById(R.id.badmintonteamstartyistopTextView);
		bstartTimeout = findViewById(R.id.bstartTimeout);
		startGame = findViewById(R.id.badmintonteamstartbutton);
		jiabut = findViewById(R.id.badmintonteamstartjiafen);
		yibut = findViewById(R.id.badmintonteamstartyifen);
		jialittle = findViewById(R.id.bStartjialittle);
		yilittle = findViewById(R.id.bStartyilittle);
		jiabig = findViewById(R.id.bStartjiabig);
		yibig = findViewById(R.id.bStartyibig);
		changjiabig = findViewById(R.id.bStartTeamjiabig);
		changyibig = findViewById(R.id.bStartTeamyibig);
		jia = findViewById(R.id.bStartjia);
		yi = findViewById(R.id.bStartyi);
		juci = findViewById(R.id.bTeamstartjuci);
		juci1 = findViewById(R.id.bTeamstartjuci1);
		// Both settings must be decimal integers, surrounding spaces aside, or Integer.valueOf
		// throws and the activity fails to start.
		gamenumber = Integer.valueOf(game.juci.trim());
		gamenumber1 = Integer.valueOf(game.changci.trim());
		jia.setText(game.jianame);
		yi.setText(game.yiname);
		// Names are read back from the views just filled and stored in shuju along with the game
		// type tag.
		shuju.Aname = jia.getText().toString();
		shuju.Bname = yi.getText().toString();
		shuju.game = "BadmintonTeam";
		// Setting i to 0 before button() opens the screen in play mode, with only the start button
		// disabled.
		i = 0;
		button();
	}

	/**
	 * Handles a jia point. All six score fields are refreshed from the views first because jia()
	 * decides game and match wins from these pre-point values, not from the views it then changes.
	 */
	public void badmintonteamstartjiafen(View v) {
		jialittlefen = Integer.valueOf(jialittle.getText().toString());
		yilittlefen = Integer.valueOf(yilittle.getText().toString());
		jiabigfen = Integer.valueOf(jiabig.getText().toString());
		yibigfen = Integer.valueOf(yibig.getText().toString());
		changjiabigfen = Integer.valueOf(changjiabig.getText().toString());
		changyibigfen = Integer.valueOf(changyibig.getText().toString());
		// z is the current game number from juci; both branches below take the same steps, so the
		// game number does not change how this point is handled.
		int z = Integer.valueOf(juci.getText().toString());
		if (z == gamenumber) {
			// The check uses the score before this point is added. So the timeout fires on the
			// point that takes this side from 10 to 11 while the other side has at most 10,
			// e.g. 10-7 becomes 11-7.
			if (jialittlefen == 10 && yilittlefen <= 10) {
				// The timeout is started and play stopped before jia() runs, so the point still
				// counts but the next point waits for the start button. A side that reaches 11
				// second, e.g. 10-11 becoming 11-11, gets no timeout because the other side is
				// already past 10.
				run = true;
				new stoptime().start();
				i = 1;
				button();
				TechnicalTimeoutTipBox();
			}
			jia();
		} else {
			if (jialittlefen == 10 && yilittlefen <= 10) {
				run = true;
				new stoptime().start();
				i = 1;
				button();
				TechnicalTimeoutTipBox();
			}
			jia();
		}
	}

	/**
	 * Mirror of the jia side for the yi side.
	 */
	public void badmintonteamstartyifen(View v) {
		jialittlefen = Integer.valueOf(jialittle.getText().toString());
		yilittlefen = Integer.valueOf(yilittle.getText().toString());
		jiabigfen = Integer.valueOf(jiabig.getText().toString());
		yibigfen = Integer.valueOf(yibig.getText().toString());
		changjiabigfen = Integer.valueOf(changjiabig.getText().toString());
		changyibigfen = Integer.valueOf(changyibig.getText().toString());
		int z = Integer.valueOf(juci.getText().toString());
		if (z == gamenumber) {
			// Same first-to-11 rule with the roles swapped: 7-10 becoming 7-11 starts the timeout,
			// 11-10 becoming 11-11 does not.
			if (jialittlefen <= 10 && yilittlefen == 10) {
				run = true;
				new stoptime().start();
				i = 1;
				button();
				TechnicalTimeoutTipBox();
			}
			yi();
		} else {
			if (jialittlefen <= 10 && yilittlefen == 10) {
				run = true;
				new stoptime().start();
				i = 1;
				button();
				TechnicalTimeoutTipBox();
			}
			yi();
		}
	}

	/** Leaving the tie stops the pause countdown. */
	@Override
	protected void onDestroy() {
		// Clearing run makes a running stoptime leave its loop at its next check, so no further
		// ticks are posted once the activity is gone.
		run = false;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A first press, or one more than 2000 ms after the last warning, only warns and
			// records the time; a second press within 2000 ms finishes the activity. Returning
			// true consumes the back key in both cases.
			if (System.currentTimeMillis() - mExitTime > 2000) {
				Toast.makeText(this, "再按一次返回键退出比赛", Toast.LENGTH_SHORT)
						.show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
		} else {
			// Every other key keeps its default handling and result.
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * Applies mode i to the controls: in play the point and pause buttons accept clicks and start
	 * does not; in the stop state it is the reverse, so a pause or a finished game is left only
	 * through the start button.
	 */
	public void button() {
		if (i == 0) {
			startGame.setClickable(false);
			jiabut.setClickable(true);
			yibut.setClickable(true);
			badmintonteamstartjiastopbutton.setClickable(true);
			badmintonteamstartyistopbutton.setClickable(true);
		} else {
			jiabut.setClickable(false);
			yibut.setClickable(false);
			startGame.setClickable(true);
			badmintonteamstartjiastopbutton.setClickable(false);
			badmintonteamstartyistopbutton.setClickable(false);
		}
	}

	public void badmintonteamstartbutton(View v) {
		// After the tie ends juci holds an empty string, which the point and pause handlers could
		// not parse, so refusing a restart here keeps scoring locked.
		if (gameover == 0) {
			Toast.makeText(getApplicationContext(), "比赛已结束", Toast.LENGTH_LONG).show();
		} else {
			// Resetting time_over and clearing run ends any pause early: the stoptime loop exits
			// at its next check and the next pause counts from 60 again.
			time_over = 60;
			i = 0;
			run = false;
			button();
			bstartTimeout.setText("");
			Toast.makeText(getApplicationContext(), "比赛开始", Toast.LENGTH_LONG).show();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// What 1 and 2 only show upload result toasts; 3 is the tick from stoptime, handled
			// here on the main thread so the TextView may be changed.
			switch (msg.what) {
			case 1:
				Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				// From 60 the first tick shows 59, 0 shows as 00, and the next tick, about 60 s
				// after the pause began, drops below 0 and ends the pause.
				time_over--;
				if (time_over < 0) {
					bstartTimeout.setText("暂停时间到");
					TipHelper.PlaySound(getApplicationContext());
					vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					// The pattern waits 100 ms, vibrates 400 ms, waits 100 ms, vibrates 400 ms;
					// repeat index -1 plays it once.
					vibrator.vibrate(new long[] { 100, 400, 100, 400 }, -1);
					// Clearing run stops the tick loop, but the buttons stay in the stop state
					// until start is pressed.
					run = false;
					time_over = 60;
				} else if (time_over < 10) {
					// Values 0 to 9 get a leading zero, e.g. 7 shows as 07.
					bstartTimeout.setText("暂停剩余0" + time_over + "秒");
				} else
					bstartTimeout.setText("暂停剩余" + time_over + "秒");
			default:
				break;
			}
		}
	};

	// 暂停线程
	class stoptime extends Thread {
		/**
		 * Claiming timer at construction on the main thread, before start(), hands the countdown
		 * to the newest thread even while an older one is mid-sleep, so one tick stream drives
		 * time_over.
		 */
		stoptime() { timer = this; }
		@Override
		public void run() {
			// Posts one tick about every 1000 ms until run goes false or a newer stoptime replaces
			// this one. UI updates go through the handler because this loop is off the main thread.
			while (run && timer == this) {
				handler.sendEmptyMessage(3);
				try {
					// An interrupt is only logged; the loop goes on checking run and timer.
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
			// This Thread was built without a Runnable, so Thread.run here does nothing.
			super.run();
		}
	}

	/**
	 * Uses one pause for the jia side. The cap is 2 when the game number in juci equals gamenumber
	 * and 1 otherwise; the count in the view is reset to 0 on every won game, so it counts pauses
	 * per game.
	 */
	public void badmintonteamstartjiastopbutton(View v) {
		int a = Integer.valueOf(juci.getText().toString());
		int b = Integer.valueOf(badmintonteamstartjiastopTextView.getText()
				.toString());
		if (a == gamenumber) {
			if (b < 2) {
				b++;
				badmintonteamstartjiastopTextView.setText(String.valueOf(b));
				// A granted pause starts a fresh countdown and enters the stop state, so neither
				// side can score until start is pressed.
				run = true;
				new stoptime().start();
				i = 1;
				button();
			} else {
				Toast.makeText(getApplicationContext(), "暂停次数达到上限", Toast.LENGTH_LONG).show();
			}
		} else {
			if (b < 1) {
				b++;
				badmintonteamstartjiastopTextView.setText(String.valueOf(b));
				run = true;
				new stoptime().start();
				i = 1;
				button();
			} else {
				Toast.makeText(getApplicationContext(), "暂停次数达到上限", Toast.LENGTH_LONG).show();
			}
		}

	}

	/**
	 * Same caps as the jia pause button, counted in the yi side's own view.
	 */
	public void badmintonteamstartyistopbutton(View v) {
		int a = Integer.valueOf(juci.getText().toString());
		int b = Integer.valueOf(badmintonteamstartyistopTextView.getText()
				.toString());
		if (a == gamenumber) {
			if (b < 2) {
				b++;
				badmintonteamstartyistopTextView.setText(String.valueOf(b));
				run = true;
				new stoptime().start();
				i = 1;
				button();
			} else {
				Toast.makeText(getApplicationContext(), "暂停次数达到上限", Toast.LENGTH_LONG).show();
			}
		} else {
			if (b < 1) {
				b++;
				badmintonteamstartyistopTextView.setText(String.valueOf(b));
				run = true;
				new stoptime().start();
				i = 1;
				button();
			} else {
				Toast.makeText(getApplicationContext(), "暂停次数达到上限", Toast.LENGTH_LONG).show();
			}
		}

	}

	/**
	 * Applies a jia point from the pre-point values. A game is won at 21 with a two-point lead or
	 * at 30; a won game clears points and both pause counts, adds one to jia's games and to the
	 * game number in juci, and stops play.
	 */
	private void jia() {
		// 20 going to 21 while yi has at most 19 wins the game outright, e.g. 20-19 becomes a
		// 21-19 win.
		if (jialittlefen == 20 && yilittlefen <= 19) {
			jialittle.setText("0");
			yilittle.setText("0");
			badmintonteamstartyistopTextView.setText("0");
			badmintonteamstartjiastopTextView.setText("0");
			jiabig.setText(String.valueOf(Integer.valueOf(jiabig.getText().toString()) + 1));
			juci.setText(String.valueOf(Integer.valueOf(juci.getText().toString()) + 1));
			i = 1;
			button();
			// PojoScore runs after the game increment, so the model sees the new game count and
			// zeroed points.
			PojoScore();
			// jiabigfen is the count before this game, so equality with gamenumber/2 means this
			// win takes the match; otherwise only the game is announced.
			if (jiabigfen != gamenumber / 2) {
				JiaWinTipBox();
			}
			if (jiabigfen == gamenumber / 2) {
				shuju.Bpiont = yibig.getText().toString();
				shuju.Apiont = jiabig.getText().toString();
				i = 1;
				button();
				// changjiabigfen likewise holds matches won before this one. Below the threshold
				// the game number goes back to 1 here and the else further down adds the match and
				// clears games and points; at the threshold the tie is over.
				if (changjiabigfen != gamenumber1 / 2) {
					juci.setText("1");
					JiaMiddleWinTipBox();
				}
				if (changjiabigfen == gamenumber1 / 2) {
					changjiabig.setText(String.valueOf(Integer.valueOf(changjiabig.getText().toString()) + 1));
					shuju.Bpiont = yibig.getText().toString();
					shuju.Apiont = jiabig.getText().toString();
					// jiabig is cleared only after shuju has copied it, so the recorded result
					// keeps the final game tally.
					jiabig.setText("0");
					juci1.setText("比赛结束");
					juci.setText("");
					i = 1;
					button();
					// Both flags mark the end: setting.gameover becomes 1 and the local gameover
					// 0, the latter making the start button refuse to restart.
					setting.gameover = 1;
					JiaFinalWinTipBox();
					gameover = 0;
				} else {
					// Match won but tie still open: the match tally rises and both sides start the
					// next match from 0 games and 0 points.
					changjiabig.setText(String.valueOf(Integer.valueOf(changjiabig.getText().toString()) + 1));
					jialittle.setText("0");
					yilittle.setText("0");
					jiabig.setText("0");
					yibig.setText("0");
					PojoScore();
				}
			}
		} else if (jialittlefen >= 20 && yilittlefen >= 18) {
			// From 29-29 the point wins the game 30-29.
			int a = jialittlefen - yilittlefen;
			// Reached when jia has 20 or more and yi at least 18 without the outright case above.
			// a is jia's lead before the point: a lead of 1 or more becomes a two-point lead, e.g.
			// 21-20 wins 22-20, while 20-20 only moves to 21-20.
			if (a >= 1 || jialittlefen == 29) {
				jialittle.setText("0");
				yilittle.setText("0");
				badmintonteamstartyistopTextView.setText("0");
				badmintonteamstartjiastopTextView.setText("0");
				jiabig.setText(String.valueOf(Integer.valueOf(jiabig.getText().toString()) + 1));
				juci.setText(String.valueOf(Integer.valueOf(juci.getText().toString()) + 1));
				i = 1;
				button();
				PojoScore();
				if (jiabigfen != gamenumber / 2) {
					JiaWinTipBox();
				}
				if (jiabigfen == gamenumber / 2) {
					shuju.Bpiont = yibig.getText().toString();
					shuju.Apiont = jiabig.getText().toString();
					i = 1;
					button();
					if (changjiabigfen != gamenumber1 / 2) {
						juci.setText("1");
						JiaMiddleWinTipBox();
					}
					if (changjiabigfen == gamenumber1 / 2) {
						changjiabig.setText(String.valueOf(Integer.valueOf(changjiabig.getText().toString()) + 1));
						shuju.Bpiont = yibig.getText().toString();
						shuju.Apiont = jiabig.getText().toString();
						jiabig.setText("0");
						juci1.setText("比赛结束");
						juci.setText("");
						i = 1;
						button();
						setting.gameover = 1;
						JiaFinalWinTipBox();
						gameover = 0;
					} else {
						changjiabig.setText(String.valueOf(Integer.valueOf(changjiabig.getText().toString()) + 1));
						jialittle.setText("0");
						yilittle.setText("0");
						jiabig.setText("0");
						yibig.setText("0");
						PojoScore();
					}
				}
			} else {
				// No two-point lead yet, so the point only adds to jia's score.
				jialittle.setText(String.valueOf(Integer.valueOf(jialittle.getText().toString()) + 1));
				PojoScore();
			}
		} else if (jialittlefen == 28 && yilittlefen == 28) {
			yilittle.setText(String.valueOf(Integer.valueOf(yilittle.getText().toString()) + 1));
			i = 1;
			button();
			PojoScore();
			if (jiabigfen != gamenumber / 2) {
				JiaWinTipBox();
			}
			if (jiabigfen == gamenumber / 2) {
				i = 1;
				button();
				if (changjiabigfen != gamenumber1 / 2) {
					juci.setText("1");
					JiaMiddleWinTipBox();
				}
				if (changjiabigfen == gamenumber1 / 2) {
					changjiabig.setText(String.valueOf(Integer.valueOf(changjiabig.getText().toString()) + 1));
					shuju.Bpiont = yibig.getText().toString();
					shuju.Apiont = jiabig.getText().toString();
					jiabig.setText("0");
					juci1.setText("比赛结束");
					juci.setText("");
					i = 1;
					button();
					setting.gameover = 1;
					JiaFinalWinTipBox();
					gameover = 0;
				} else {
					changjiabig.setText(String.valueOf(Integer.valueOf(changjiabig.getText().toString()) + 1));
					jialittle.setText("0");
					yilittle.setText("0");
					jiabig.setText("0");
					yibig.setText("0");
					PojoScore();
				}
			}
		} else {
			// Otherwise, as for any jia score below 20, the point only adds one to jia's score and
			// refreshes the model.
			jialittle.setText(String.valueOf(Integer.valueOf(jialittle.getText().toString()) + 1));
			PojoScore();
		}
	}

	/**
	 * Mirror of jia() for the yi side, using yibigfen and changyibigfen for the game and match
	 * thresholds, e.g. 19-20 becomes a 19-21 yi win.
	 */
	public void yi() {
		if (jialittlefen <= 19 && yilittlefen == 20) {
			jialittle.setText("0");
			yilittle.setText("0");
			badmintonteamstartyistopTextView.setText("0");
			badmintonteamstartjiastopTextView.setText("0");
			yibig.setText(String.valueOf(Integer.valueOf(yibig.getText().toString()) + 1));
			juci.setText(String.valueOf(Integer.valueOf(juci.getText().toString()) + 1));
			i = 1;
			button();
			PojoScore();
			if (yibigfen != gamenumber / 2) {
				YiWinTipBox();
			}
			if (yibigfen == gamenumber / 2) {
				shuju.Bpiont = yibig.getText().toString();
				shuju.Apiont = jiabig.getText().toString();
				i = 1;
				button();
				if (changyibigfen != gamenumber1 / 2) {
					juci.setText("1");
					YiMiddleWinTipBox();
				}
				if (changyibigfen == gamenumber1 / 2) {
					changyibig.setText(String.valueOf(Integer.valueOf(changyibig.getText().toString()) + 1));
					shuju.Bpiont = yibig.getText().toString();
					shuju.Apiont = jiabig.getText().toString();
					yibig.setText("0");
					juci1.setText("比赛结束");
					juci.setText("");
					i = 1;
					button();
					setting.gameover = 1;
					YiFinalWinTipBox();
					gameover = 0;
				} else {
					changyibig.setText(String.valueOf(Integer.valueOf(changyibig.getText().toString()) + 1));
					jialittle.setText("0");
					yilittle.setText("0");
					jiabig.setText("0");
					yibig.setText("0");
					PojoScore();
				}
			}
		} else if (jialittlefen >= 18 && yilittlefen >= 20) {
			// Yi's lead before the point; with yi at 29 a 29-29 score also ends the game at 29-30.
			int a = yilittlefen - jialittlefen;
			if (a >= 1 || yilittlefen == 29) {
				jialittle.setText("0");
				yilittle.setText("0");
				badmintonteamstartyistopTextView.setText("0");
				badmintonteamstartjiastopTextView.setText("0");
				yibig.setText(String.valueOf(Integer.valueOf(yibig.getText().toString()) + 1));
				juci.setText(String.valueOf(Integer.valueOf(juci.getText().toString()) + 1));
				i = 1;
				button();
				PojoScore();
				if (yibigfen != gamenumber / 2) {
					YiWinTipBox();
				}
				if (yibigfen == gamenumber / 2) {
					shuju.Bpiont = yibig.getText().toString();
					shuju.Apiont = jiabig.getText().toString();
					i = 1;
					button();
					if (changyibigfen != gamenumber1 / 2) {
						juci.setText("1");
						YiMiddleWinTipBox();
					}
					if (changyibigfen == gamenumber1 / 2) {
						changyibig.setText(String.valueOf(Integer.valueOf(changyibig.getText().toString()) + 1));
						shuju.Bpiont = yibig.getText().toString();
						shuju.Apiont = jiabig.getText().toString();
						yibig.setText("0");
						jialittle.setText("0");
						yilittle.setText("0");
						jiabig.setText("0");
						yibig.setText("0");
						juci1.setText("比赛结束");
						juci.setText("");
						i = 1;
						button();
						setting.gameover = 1;
						YiFinalWinTipBox();
						gameover = 0;
					} else {
						changyibig.setText(String.valueOf(Integer.valueOf(changyibig.getText().toString()) + 1));
						jiabig.setText("0");
						yibig.setText("0");
						PojoScore();
					}
				}
			} else {
				yilittle.setText(String.valueOf(Integer.valueOf(yilittle.getText().toString()) + 1));
				PojoScore();
			}
		} else if (jialittlefen == 28 && yilittlefen == 28) {
			yilittle.setText(String.valueOf(Integer.valueOf(yilittle.getText().toString()) + 1));
			i = 1;
			button();
			PojoScore();
			if (yibigfen != gamenumber / 2) {
				YiWinTipBox();
			}
			if (yibigfen == gamenumber / 2) {
				shuju.Bpiont = yibig.getText().toString();
				shuju.Apiont = jiabig.getText().toString();
				i = 1;
				button();
				if (changyibigfen != gamenumber1 / 2) {
					juci.setText("1");
					YiMiddleWinTipBox();
				}
				if (changyibigfen == gamenumber1 / 2) {
					changyibig.setText(String.valueOf(Integer.valueOf(changyibig.getText().toString()) + 1));
					shuju.Bpiont = yibig.getText().toString();
					shuju.Apiont = jiabig.getText().toString();
					yibig.setText("0");
					juci1.setText("比赛结束");
					juci.setText("");
					i = 1;
					button();
					setting.gameover = 1;
					YiFinalWinTipBox();
					gameover = 0;
				} else {
					changyibig.setText(String.valueOf(Integer.valueOf(changyibig.getText().toString()) + 1));
					jialittle.setText("0");
					yilittle.setText("0");
					jiabig.setText("0");
					yibig.setText("0");
					PojoScore();
				}
			}
		} else {
			yilittle.setText(String.valueOf(Integer.valueOf(yilittle.getText().toString()) + 1));
			PojoScore();
		}
	}

	/**
	 * Shows a dismiss-only dialog naming jia as game winner and asking the sides to swap ends.
	 * show() does not block, so the stop state set here is in force while the dialog is open.
	 */
	public void JiaWinTipBox() {
		AlertDialog.Builder builder = new AlertDialog.Builder(BadmintonTeamstartActivity.this);
		builder.setTitle("本局比赛结束");
		builder.setMessage("本局" + jia.getText() + "胜，双方互换场地");
		builder.setPositiveButton("确定", null);
		builder.setIcon(R.drawable.sz);
		builder.show();
		i = 1;
		button();
	}

	/**
	 * Copies the game counts into shuju before announcing the match win, so shuju keeps the tally
	 * even though jia() clears the counts right after when the tie continues.
	 */
	public void JiaMiddleWinTipBox() {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(BadmintonTeamstartActivity.this);
		shuju.Bpiont = yibig.getText().toString();
		shuju.Apiont = jiabig.getText().toString();
		builder1.setTitle("本场比赛结束");
		builder1.setMessage("本场" + jia.getText() + "胜");
		builder1.setPositiveButton("确定", null);
		builder1.setIcon(R.drawable.sz);
		builder1.show();
		i = 1;
		button();
	}

	/**
	 * Announces jia as tie winner; the caller sets the end flags after it returns.
	 */
	public void JiaFinalWinTipBox() {
		AlertDialog.Builder builder2 = new AlertDialog.Builder(BadmintonTeamstartActivity.this);
		builder2.setTitle("比赛结束");
		builder2.setMessage("本场比赛最后" + jia.getText() + "胜");
		builder2.setPositiveButton("确定", null);
		builder2.setIcon(R.drawable.sz);
		builder2.show();
		i = 1;
		button();
	}

	/**
	 * Yi counterpart of JiaWinTipBox, with the same stop state.
	 */
	public void YiWinTipBox() {
		AlertDialog.Builder builder = new AlertDialog.Builder(BadmintonTeamstartActivity.this);
		builder.setTitle("本局比赛结束");
		builder.setMessage("本局" + yi.getText() + "胜，双方互换场地");
		builder.setPositiveButton("确定", null);
		builder.setIcon(R.drawable.sz);
		builder.show();
		i = 1;
		button();
	}

	/**
	 * Unlike JiaMiddleWinTipBox it writes nothing to shuju; yi() has already set Bpiont and Apiont
	 * before calling it.
	 */
	public void YiMiddleWinTipBox() {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(BadmintonTeamstartActivity.this);
		builder1.setTitle("本场比赛结束");
		builder1.setMessage("本场" + yi.getText() + "胜");
		builder1.setPositiveButton("确定", null);
		builder1.setIcon(R.drawable.sz);
		builder1.show();
		i = 1;
		button();
	}

	public void YiFinalWinTipBox() {
		AlertDialog.Builder builder2 = new AlertDialog.Builder(BadmintonTeamstartActivity.this);
		builder2.setTitle("比赛结束");
		builder2.setMessage("本场比赛最后" + yi.getText() + "胜");
		builder2.setPositiveButton("确定", null);
		builder2.setIcon(R.drawable.sz);
		builder2.show();
		i = 1;
		button();
	}

	/**
	 * Copies all six displayed scores, as strings, into BadmintonTeam's static fields, so after
	 * each call the model matches the screen; callers run it after changing the views.
	 */
	public void PojoScore() {
		BadmintonTeam.JiaChangFen = changjiabig.getText().toString();
		BadmintonTeam.JiaJuFen = jiabig.getText().toString();
		BadmintonTeam.JiaLittleFen = jialittle.getText().toString();
		BadmintonTeam.YiLittleFen = yilittle.getText().toString();
		BadmintonTeam.YiJuFen = yibig.getText().toString();
		BadmintonTeam.YiChangFen = changyibig.getText().toString();
	}

	/**
	 * Only announces the technical timeout; callers have already started the countdown and stopped
	 * play.
	 */
	public void TechnicalTimeoutTipBox() {
		AlertDialog.Builder builder2 = new AlertDialog.Builder(BadmintonTeamstartActivity.this);
		builder2.setTitle("比赛暂停");
		builder2.setMessage("技术暂停");
		builder2.setPositiveButton("确定", null);
		builder2.setIcon(R.drawable.sz);
		builder2.show();
	}
}
