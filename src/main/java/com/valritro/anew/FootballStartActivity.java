/*
 * Runs a football match on screen. A countdown of game.danjietime minutes runs once per half. Two
 * buttons add goals to either side. When the second countdown ends, the result is decided and
 * stored in shuju and setting. The int flags canStart and canClick, plus gameover, are shared
 * between the click handlers and the timer, and button() turns them into button clickability. The
 * order is: tap start, the half ends and start is enabled again, tap start, full time. Scores are
 * also written to Football after every goal.
 */
package com.valritro.anew;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Service;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import renrenor.shuju;

import ralvaren.TipHelper;
import ralvaren.game;
import ralvaren.setting;

import pojo.Football;

public class FootballStartActivity extends Activity {
	private TextView Time, jiaFen, yiFen, jieci, jiaName, jieci1, yiName;
	private Button start, jia, yi;
	String timetimeover;
	private MyCountDownTimer mc;
	private Vibrator vibrator;
	/**
	 * 1 while the match is still open. It drops to 0 at full time, after which the start button
	 * only shows a "match over" toast.
	 */
	int gameover = 1;
	/**
	 * Counts finished countdowns. The first marks half time and any later one marks full time.
	 */
	int finishCount = 0;
	int canStart = 1;
	int canClick = 1;
	private long mExitTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_football_start);
		// FootballActivity lets only all-digit text reach this field, so the parse gets a whole
		// number of minutes.
		int f = Integer.valueOf(game.danjietime);
		start = findViewById(R.id.Fstart);
		jia = findViewById(R.id.fjia);
		yi = findViewById(R.id.fyi);
		jieci = findViewById(R.id.fjieci);
		jieci1 = findViewById(R.id.fjieci1);
		Time = findViewById(R.id.ftime);
		Time.setText(game.danjietime + ":" + "00");
		canStart = 1;
		button();
		// One half in milliseconds with one-second ticks. For example, 45 minutes gives 45*60*1000
		// = 2,700,000 ms.
		mc = new MyCountDownTimer(f * 60 * 1000, 1000);
		start.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (gameover == 0) {
					Toast.makeText(getApplicationContext(), "比赛已结束",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "比赛开始",
							Toast.LENGTH_LONG).show();
					canStart = 0;
					canClick = 0;
					button();
					// CountDownTimer.start begins again from the full length, so the second half
					// runs the same number of minutes as the first.
					mc.start();
				}
			}
		});
		jiaName = findViewById(R.id.fjianame);
		jiaName.setText(game.jianame);
		yiName = findViewById(R.id.fyiname);
		yiName.setText(game.yiname);
		jiaFen = findViewById(R.id.fjiafen);
		yiFen = findViewById(R.id.fyifen);
		shuju.Aname = jiaName.getText().toString();
		shuju.Bname = yiName.getText().toString();
		shuju.game = "Football";
		jia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The goal count is read back from the TextView text, raised by one and written
				// again. Both scores are then mirrored into Football.
				jiaFen.setText((Integer.valueOf(jiaFen.getText().toString()) + 1)
						+ "");
				Football.JiaFen = jiaFen.getText().toString();
				Football.YiFen = yiFen.getText().toString();
			}
		});
		yi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				yiFen.setText((Integer.valueOf(yiFen.getText().toString()) + 1)
						+ "");
				Football.JiaFen = jiaFen.getText().toString();
				Football.YiFen = yiFen.getText().toString();
			}
		});
		// setOnClickListener makes a view clickable again, so the flags are reapplied here after
		// all listeners are attached. Until start is tapped, this leaves the goal buttons off.
		button();
	}

	class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			AlertDialog.Builder builder;
			finishCount++;
			// First finish is half time: scoring is locked, start is re-enabled for the second
			// half, and the period counter in jieci goes up by one.
			if (finishCount == 1) {
				builder = new Builder(FootballStartActivity.this);
				TipHelper.PlaySound(getApplicationContext());
				vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
				// The pattern alternates wait and vibrate durations in milliseconds. A repeat
				// index of -1 plays it once.
				long[] pattern = { 100, 400, 100, 400 };
				vibrator.vibrate(pattern, -1);
				builder.setTitle("提示");
				builder.setMessage("半场比赛结束");
				builder.setPositiveButton("等待发球", null);
				builder.setIcon(R.drawable.sz);
				builder.show();
				Time.setText("00:00");
				jieci.setText((Integer.valueOf(jieci.getText().toString()) + 1)
						+ "");
				canStart = 1;
				canClick = 1;
				button();
			} else {
				// Full time: the shown goal counts decide a win for either side or a draw.
				int jAllFen = Integer.valueOf(jiaFen.getText().toString());
				int yAllFen = Integer.valueOf(yiFen.getText().toString());
				// Every outcome stores both scores in shuju, sets setting.gameover to 1, locks all
				// buttons and sets gameover to 0.
				if (jAllFen > yAllFen) {
					builder = new Builder(FootballStartActivity.this);
					shuju.Apiont=jiaFen.getText().toString();
					shuju.Bpiont=yiFen.getText().toString();
					TipHelper.PlaySound(getApplicationContext());
					vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
					long[] pattern = { 100, 400, 100, 400 };
					vibrator.vibrate(pattern, -1);
					builder.setTitle("比赛结束");
					builder.setMessage("本场比赛" + jiaName.getText() + "获胜");
					jieci1.setText("");
					jieci.setText("比赛结束");
					setting.gameover=1;
					builder.setPositiveButton("确定", null);
					builder.setIcon(R.drawable.sz);
					builder.show();
					canClick = 1;
					canStart = 0;
					button();
					// From here a start tap can only report that the match is over.
					gameover = 0;
				} else if (jAllFen == yAllFen) {
					builder = new Builder(FootballStartActivity.this);
					shuju.Apiont=jiaFen.getText().toString();
					shuju.Bpiont=yiFen.getText().toString();
					TipHelper.PlaySound(getApplicationContext());
					vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
					long[] pattern = { 100, 400, 100, 400 };
					vibrator.vibrate(pattern, -1);
					jieci1.setText("");
					jieci.setText("比赛结束");
					setting.gameover=1;
					builder.setTitle("比赛结束");
					builder.setMessage("本场比赛结束,双方战平。");
					builder.setPositiveButton("确定", null);
					builder.setIcon(R.drawable.sz);
					builder.show();

					canClick = 1;
					canStart = 0;
					button();
					gameover = 0;
				} else {
					builder = new Builder(FootballStartActivity.this);
					TipHelper.PlaySound(getApplicationContext());
					vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
					long[] pattern = { 100, 400, 100, 400 };
					vibrator.vibrate(pattern, -1);
					jieci1.setText("");
					jieci.setText("比赛结束");
					setting.gameover=1;
					builder.setTitle("比赛结束");
					builder.setMessage("本场比赛" + yiName.getText() + "获胜");
					builder.setPositiveButton("确定", null);
					builder.setIcon(R.drawable.sz);
					builder.show();
					shuju.Apiont=jiaFen.getText().toString();
					shuju.Bpiont=yiFen.getText().toString();
					canClick = 1;
					canStart = 0;
					button();
					gameover = 0;
				}
				Time.setText("00:00");
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// minute is the whole minutes left, and second is the second part. For example,
			// 125,000 ms gives 125 s, which shows as "02:05", and a 90-minute half "90:00".
			long minute = millisUntilFinished / 1000 / 60;
			long second = millisUntilFinished / 1000 % 3600 % 60;

			// Pad minutes and seconds to two digits
			if (minute > 9) {
				if (second > 9) {
					Time.setText(minute + ":" + second);
				} else {
					// Seconds under ten get a leading zero. For example, 605,000 ms gives 10
					// minutes and 5 seconds, shown as "10:05".
					Time.setText(minute + ":" + 0 + second);
				}
			} else {
				if (second > 9) {
					Time.setText("0" + minute + ":" + second);
				} else {
					Time.setText("0" + minute + ":" + 0 + second);
				}
			}
		}
	}

	/** Leaving the match stops the clock, so it never ends a half on a closed screen. */
	@Override
	protected void onDestroy() {
		mc.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// mExitTime starts at 0, so the first back press always only warns. A second press
			// within 2000 ms of it closes the match.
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

	/**
	 * The flags are inverted for goals: canClick equal to 1 disables both goal buttons and any
	 * other value enables them. canStart equal to 1 enables start.
	 */
	public void button() {
		if (canClick != 1) {
			jia.setClickable(true);
			yi.setClickable(true);
		} else {
			jia.setClickable(false);
			yi.setClickable(false);
		}
		if (canStart == 1) {
			start.setClickable(true);
		} else {
			start.setClickable(false);
		}
	}

}
