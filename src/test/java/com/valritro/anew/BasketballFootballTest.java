/*
 * Plays the basketball and football screens under Robolectric with their clock threads. Basketball
 * is checked against wall time through await and waitSeconds, and football by advancing the main
 * looper with idleFor. The setup screens are reached through the offline menu and names are
 * validated by checkNames. Helpers such as call, playPeriod and startHeld tap start, the
 * shot-clock reset and the counters in the order the screens need. Static game state and
 * setting.gameover are cleared before each test so that the end of one match does not leak into
 * the next.
 */
package com.valritro.anew;

import static com.valritro.anew.Screens.await;
import static com.valritro.anew.Screens.backTwiceLeaves;
import static com.valritro.anew.Screens.dialog;
import static com.valritro.anew.Screens.next;
import static com.valritro.anew.Screens.refused;
import static com.valritro.anew.Screens.tap;
import static com.valritro.anew.Screens.text;
import static com.valritro.anew.Screens.toast;
import static com.valritro.anew.Screens.type;
import static com.valritro.anew.Screens.waitSeconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import ralvaren.setting;

@RunWith(RobolectricTestRunner.class)
public class BasketballFootballTest {

	@Before
	public void clearSharedState() {
		Screens.clearGame();
		setting.gameover = 0;
	}

	@Test
	public void basketballSetupRefusesBadNamesAndOpensScoringWithNamesAndMinutes() throws Exception {
		BasketballActivity setup = open(R.id.basketball, BasketballActivity.class);
		// A 12-minute period, so the clock's first tick shows 11:59.
		type(setup, R.id.basketballsaizhi, "12");
		checkNames(setup, R.id.basketballjiadui, R.id.basketballyidui, R.id.basketballstart);
		BasketballStartActivity s = next(setup, BasketballStartActivity.class);
		assertEquals("湖人", text(s, R.id.jianame));
		assertEquals("火箭", text(s, R.id.yiname));
		tap(s, R.id.start);
		await(() -> text(s, R.id.time).equals("11:59"));
		tap(s, R.id.stopButton);
		// the names come back; a time that is not a whole number of minutes is refused
		setup = open(R.id.basketball, BasketballActivity.class);
		// The overtime field is checked as well: left empty, it is refused.
		type(setup, R.id.basketballsaizhiOvretime, "");
		refused(setup, R.id.basketballstart, "时间须为整数分钟");
	}

	@Test
	public void basketballRestartWithinASecondKeepsOneTickASecond() throws Exception {
		// 10-minute periods and 5-minute overtime.
		BasketballStartActivity s = openBasketball("10", "5");
		tap(s, R.id.start);
		// Stop and start again within a second; the replaced clock must not keep ticking beside
		// the new one.
		tap(s, R.id.stopButton);
		tap(s, R.id.start);
		waitSeconds(3.5);
		tap(s, R.id.stopButton);
		// 4 or 5 ticks in all: one from the replaced clock at most, then 4 of the new one
		assertTrue(text(s, R.id.time), text(s, R.id.time).matches("9:5[56]"));
		// The shot clock starts at 24 and counts the same ticks, so 24 minus 5 or 4 gives 19 or
		// 20.
		assertTrue(text(s, R.id.time24), text(s, R.id.time24).matches("19|20"));
	}

	@Test
	public void basketballClocksScoresFoulsTimeoutsResetStopAndBack() throws Exception {
		BasketballStartActivity s = openBasketball("10", "5");
		// Scoring stays locked until start is tapped.
		assertFalse(s.findViewById(R.id.jiajiafenButtonOne).isClickable());
		tap(s, R.id.start);
		assertEquals("比赛开始", toast());
		await(() -> text(s, R.id.time).equals("9:59") && text(s, R.id.time24).equals("23"));
		// The shot-clock reset puts it back at 24 at once.
		tap(s, R.id.huibiaoButton);
		assertEquals("24", text(s, R.id.time24));
		int[] jia = { R.id.jiajiafenButtonOne, R.id.jiajiafenButtonTwo, R.id.jiajiafenButtonThree };
		int[] yi = { R.id.yijiafenButtonOne, R.id.yijiafenButtonTwo, R.id.yijiafenButtonThree };
		// Each team scores 1, 2 and then 3 points, so both totals read 1, 3 and 6.
		for (int k = 0, sum = 0; k < 3; k++) {
			sum += k + 1;
			tap(s, jia[k]);
			tap(s, yi[k]);
			assertEquals(sum + "", text(s, R.id.jiafentext));
			assertEquals(sum + "", text(s, R.id.yifentext));
		}
		// A's first four fouls count up. The fifth call gives the penalty state instead, and the
		// count stays at 4.
		for (int k = 1; k <= 4; k++) {
			call(s, R.id.jiafanguiButton, R.id.jiafangui, k + "");
		}
		call(s, R.id.jiafanguiButton, R.id.jiafangui, "处于处罚状态");
		assertEquals("4", text(s, R.id.jiafangui));
		call(s, R.id.yifanguibutton, R.id.yifangui, "1");
		call(s, R.id.jiazantingButton, R.id.jiazanting, "1");
		call(s, R.id.jiazantingButton, R.id.jiazanting, "2");
		// A third timeout is refused, and the count stays at 2.
		tap(s, R.id.jiazantingButton);
		await(() -> "暂停次数达到上限".equals(toast()));
		assertEquals("2", text(s, R.id.jiazanting));
		// Once stopped, neither clock moves over 1.5 s, and scoring is locked again.
		tap(s, R.id.stopButton);
		String time = text(s, R.id.time), time24 = text(s, R.id.time24);
		waitSeconds(1.5);
		assertEquals(time, text(s, R.id.time));
		assertEquals(time24, text(s, R.id.time24));
		assertFalse(s.findViewById(R.id.jiajiafenButtonOne).isClickable());
		backTwiceLeaves(s, "再按一次返回键退出比赛");
	}

	@Test
	public void basketballPeriodsClearFoulsAndTimeoutsThenLeaderWins() throws Exception {
		// 0-minute periods end on their first tick, and the 1-minute overtime is reached only from
		// a tie.
		BasketballStartActivity s = openBasketball("0", "1");
		// A goal in period 1, then a timeout and a foul that are counted as it ends, in period 2.
		startHeld(s);
		// These are separate clicks with no waiting between them, so all three land while play is
		// still running.
		click(s, R.id.jiajiafenButtonOne);
		click(s, R.id.jiazantingButton);
		click(s, R.id.jiafanguiButton);
		await(() -> text(s, R.id.jiafangui).equals("1") && text(s, R.id.jiazanting).equals("1"));
		// The period ended on that tick, and the foul and timeout were counted in period 2.
		assertEquals("2", text(s, R.id.jie2));
		assertEquals("本节比赛结束", text(s, R.id.time));
		// Period 2 is played through, and the move to period 3 clears the fouls and timeouts.
		playPeriod(s);
		assertEquals("3", text(s, R.id.jie2));
		assertEquals("0", text(s, R.id.jiafangui));
		assertEquals("0", text(s, R.id.jiazanting));
		// Timeouts called as period 3 ends count in period 4, which allows three.
		startHeld(s);
		// Four timeout calls: the fourth is refused, and the count stops at 3.
		for (int k = 0; k < 4; k++) {
			click(s, R.id.yizantingButton);
		}
		await(() -> "暂停次数达到上限".equals(toast()));
		assertEquals("4", text(s, R.id.jie2));
		assertEquals("3", text(s, R.id.yizanting));
		playPeriod(s);
		assertEquals("比赛结束", text(s, R.id.jie1));
		// A's goal from period 1 is the only score, so the match ends with A as the winner.
		assertEquals("比赛结束，湖人获胜", toast());
		tap(s, R.id.start);
		assertEquals("比赛已结束", toast());
		// A shot-clock reset after the end must not throw.
		tap(s, R.id.huibiaoButton);
	}

	@Test
	public void basketballTieGoesToOvertimeWhichResumesAfterShotClockViolationAndCapsFoulsAtThree()
			throws Exception {
		BasketballStartActivity s = openBasketball("0", "1");
		// Four scoreless periods leave 0-0, which sends the match to overtime 1.
		for (int k = 0; k < 4; k++) {
			playPeriod(s);
		}
		assertEquals("加时1", text(s, R.id.jie1) + text(s, R.id.jie2) + text(s, R.id.jie3));
		// Between periods the shot clock stands still.
		String shot = text(s, R.id.time24);
		waitSeconds(1.5);
		assertEquals(shot, text(s, R.id.time24));
		tap(s, R.id.start);
		await(() -> text(s, R.id.time).equals("59"));
		// The shot clock, stopped at each period's end, runs out 24 s into overtime.
		await(() -> text(s, R.id.time24).equals("24秒违例"));
		waitSeconds(1.5);
		// After the violation the game clock stood still for 1.5 s. Start resumes it, and its next
		// tick is exactly one second less.
		int left = Integer.valueOf(text(s, R.id.time));
		tap(s, R.id.start);
		await(() -> Integer.valueOf(text(s, R.id.time)) != left);
		assertEquals(left - 1, (int) Integer.valueOf(text(s, R.id.time)));
		// In overtime the third foul already reaches the penalty state, so the count stops at 3.
		for (int k = 1; k <= 3; k++) {
			call(s, R.id.yifanguibutton, R.id.yifangui, k + "");
		}
		call(s, R.id.yifanguibutton, R.id.yifangui, "处于处罚状态");
		assertEquals("3", text(s, R.id.yifangui));
		tap(s, R.id.stopButton);
	}

	@Test
	public void footballSetupRefusesBadNamesAndPassesHalfMinutes() {
		FootballActivity setup = open(R.id.football, FootballActivity.class);
		type(setup, R.id.fsaizhi, "30");
		checkNames(setup, R.id.fjiadui, R.id.fyidui, R.id.fstart);
		FootballStartActivity s = next(setup, FootballStartActivity.class);
		assertEquals("湖人", text(s, R.id.fjianame));
		assertEquals("火箭", text(s, R.id.fyiname));
		// A 30-minute half shows 30:00 before the clock starts.
		assertEquals("30:00", text(s, R.id.ftime));
		// the names come back; a half length that is not a whole number of minutes is refused
		setup = open(R.id.football, FootballActivity.class);
		type(setup, R.id.fsaizhi, "");
		refused(setup, R.id.fstart, "时间须为整数分钟");
	}

	@Test
	public void footballLeftWhileTheClockRunsEndsNoHalf() {
		FootballActivity setup = open(R.id.football, FootballActivity.class);
		type(setup, R.id.fjiadui, "湖人");
		type(setup, R.id.fyidui, "火箭");
		type(setup, R.id.fsaizhi, "1");
		tap(setup, R.id.fstart);
		Intent intent = shadowOf(setup).getNextStartedActivity();
		// The screen is built through a controller so that the test can destroy it later.
		ActivityController<FootballStartActivity> screen =
				Robolectric.buildActivity(FootballStartActivity.class, intent);
		FootballStartActivity s = screen.setup().get();
		tap(s, R.id.Fstart);
		// idleFor moves the main looper's clock forward, so the 1-second tick runs without real
		// waiting.
		idleFor(1);
		assertEquals("00:59", text(s, R.id.ftime));
		backTwiceLeaves(s, "再按一次返回键退出比赛");
		// The screen is torn down while its 1-minute half still has 59 s to run.
		screen.pause().stop().destroy();
		idleFor(61);
		// 61 s later no end-of-half dialog has appeared, so the destroyed screen's clock did not
		// finish the half.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void footballHalfTimeThenWinnerOrDrawEndsMatchAndClearsCaption() {
		// Each row holds the first team's goals, the second team's goals and the expected result
		// dialog: 2-1 and 0-1 name a winner, and 1-1 is a draw.
		String[][] results = { { "2", "1", "本场比赛湖人获胜" }, { "1", "1", "本场比赛结束,双方战平。" },
				{ "0", "1", "本场比赛火箭获胜" } };
		for (String[] r : results) {
			FootballActivity setup = open(R.id.football, FootballActivity.class);
			type(setup, R.id.fjiadui, "湖人");
			type(setup, R.id.fyidui, "火箭");
			type(setup, R.id.fsaizhi, "1");
			tap(setup, R.id.fstart);
			FootballStartActivity s = next(setup, FootballStartActivity.class);
			assertFalse(s.findViewById(R.id.fjia).isClickable());
			tap(s, R.id.Fstart);
			assertEquals("比赛开始", toast());
			idleFor(30);
			assertEquals("00:30", text(s, R.id.ftime));
			goals(s, R.id.fjia, Integer.valueOf(r[0]));
			// 31 more seconds carry the clock past the end of the half.
			idleFor(31);
			assertEquals("半场比赛结束", dialog());
			assertEquals("第2", text(s, R.id.fjieci1) + text(s, R.id.fjieci));
			assertFalse(s.findViewById(R.id.fjia).isClickable());
			tap(s, R.id.Fstart);
			goals(s, R.id.fyi, Integer.valueOf(r[1]));
			// 61 s play out the whole second half.
			idleFor(61);
			assertEquals(r[2], dialog());
			assertEquals("比赛结束", text(s, R.id.fjieci1) + text(s, R.id.fjieci));
			assertEquals(r[0], text(s, R.id.fjiafen));
			assertEquals(r[1], text(s, R.id.fyifen));
			assertFalse(s.findViewById(R.id.Fstart).isClickable());
			// performClick fires the listener even on a view that is not clickable, so the
			// match-over toast can still be checked.
			s.findViewById(R.id.Fstart).performClick();
			assertEquals("比赛已结束", toast());
		}
	}

	/**
	 * Each setup screen is reached through the offline menu, the way a user gets there.
	 */
	private static <T extends Activity> T open(int sport, Class<T> screen) {
		SecondActivity menu = Robolectric.setupActivity(SecondActivity.class);
		tap(menu, sport);
		return next(menu, screen);
	}

	/** Shows both name refusals, then taps start with the valid names 湖人 and 火箭. */
	private static void checkNames(Activity setup, int jia, int yi, int start) {
		// The first tap has both names empty, and a later one has the same name twice. The setup
		// must stay open after a refusal.
		tap(setup, start);
		assertEquals("队名不允许为空", toast());
		type(setup, jia, "湖人");
		type(setup, yi, "湖人");
		tap(setup, start);
		assertEquals("队名不允许重复", toast());
		assertFalse(setup.isFinishing());
		type(setup, yi, "火箭");
		tap(setup, start);
	}

	/**
	 * period and overtime are minutes as typed. Setup refuses values that are not whole numbers,
	 * so callers pass digits.
	 */
	private static BasketballStartActivity openBasketball(String period, String overtime) {
		BasketballActivity setup = open(R.id.basketball, BasketballActivity.class);
		type(setup, R.id.basketballjiadui, "湖人");
		type(setup, R.id.basketballyidui, "火箭");
		type(setup, R.id.basketballsaizhi, period);
		type(setup, R.id.basketballsaizhiOvretime, overtime);
		tap(setup, R.id.basketballstart);
		return next(setup, BasketballStartActivity.class);
	}

	/**
	 * Taps a foul or timeout button and waits for its count (or toast). A foul or granted timeout
	 * stops play, so 开始 is tapped again, and 回表 keeps the shot clock from a 24-second
	 * violation.
	 */
	private static void call(Activity s, int button, int count, String shown) throws Exception {
		tap(s, button);
		await(() -> shown.equals(text(s, count)) || shown.equals(toast()));
		tap(s, R.id.start);
		tap(s, R.id.huibiaoButton);
	}

	/** Plays a 0-minute period: it ends on the first tick; then waits for that clock thread to stop. */
	private static void playPeriod(Activity s) throws Exception {
		tap(s, R.id.start);
		// A clickable start is the sign that the period has ended.
		await(() -> s.findViewById(R.id.start).isClickable());
		waitSeconds(1.5);
	}

	/**
	 * Taps 开始 and gives the clock thread time to post its first tick, without running it: the
	 * taps that follow still find play running, and their foul and timeout counts are handled after
	 * that tick.
	 */
	private static void startHeld(Activity s) throws Exception {
		click(s, R.id.start);
		Thread.sleep(500);
	}

	private static void click(Activity s, int id) {
		// performClick would fire even on a locked button, so the state is asserted first.
		assertTrue("not clickable", s.findViewById(id).isClickable());
		s.findViewById(id).performClick();
	}

	private static void goals(Activity s, int button, int n) {
		for (int k = 0; k < n; k++) {
			tap(s, button);
		}
	}

	private static void idleFor(int seconds) {
		// Moves the paused main looper forward by the given time and runs every message that comes
		// due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}
