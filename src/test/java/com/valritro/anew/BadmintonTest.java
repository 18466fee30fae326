/*
 * Drives the badminton screens end to end under Robolectric. The setup screens validate names and
 * the game and contest counts, and the scoring screens are played point by point through the
 * points and alternate helpers, with checks on scores, counters, dialogs and the pause clock.
 * Results are read back through static fields of shuju, game and setting, which outlive an
 * activity, so reset clears them before every test. The pause tests watch a real clock thread
 * through a TextWatcher and poll until its tick arrives.
 */
package com.valritro.anew;

import static com.valritro.anew.Screens.backTwiceLeaves;
import static com.valritro.anew.Screens.dialog;
import static com.valritro.anew.Screens.next;
import static com.valritro.anew.Screens.refused;
import static com.valritro.anew.Screens.tap;
import static com.valritro.anew.Screens.text;
import static com.valritro.anew.Screens.toast;
import static com.valritro.anew.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import renrenor.shuju;

import ralvaren.game;
import ralvaren.setting;

@RunWith(RobolectricTestRunner.class)
public class BadmintonTest {
	// singles scoring ids
	static final int SJ = R.id.badmintonsinglestartjiafen, SY = R.id.badmintonsinglestartyifen,
			SGO = R.id.badmintonsinglestartbutton, SJP = R.id.badmintonsinglestartjiastopbutton,
			SYP = R.id.badmintonsinglestartyistopbutton;
	// team scoring ids
	static final int TJ = R.id.badmintonteamstartjiafen, TY = R.id.badmintonteamstartyifen,
			TGO = R.id.badmintonteamstartbutton, TJP = R.id.badmintonteamstartjiastopbutton;

	@Before
	public void reset() {
		// gameover is static, so a match that ended in an earlier test would otherwise carry over.
		Screens.clearGame();
		setting.gameover = 0;
	}

	@Test
	public void menuOpensTeamAndSinglesSetup() {
		BadmintonActivity menu = Robolectric.setupActivity(BadmintonActivity.class);
		tap(menu, R.id.Bteam);
		next(menu, BadmintonTeamActivity.class);
		tap(menu, R.id.Bsingle);
		next(menu, BadmintonSingleActivity.class);
	}

	@Test
	public void singlesSetupChecksNamesAndOddGamesAndStoresTheCheckedCount() {
		BadmintonSingleActivity s = Robolectric.setupActivity(BadmintonSingleActivity.class);
		// The refusals come one field at a time: empty names first, then duplicates, then an even
		// count. The fields are filled in that order.
		refused(s, R.id.Bstart, "队名不允许为空");
		type(s, R.id.Bjiadui, "A");
		type(s, R.id.Byidui, "A");
		refused(s, R.id.Bstart, "队名不允许重复");
		type(s, R.id.Byidui, "B");
		type(s, R.id.Bsaizhi, "4");
		refused(s, R.id.Bstart, "局次不允许为偶数");
		type(s, R.id.Bsaizhi, "1");
		tap(s, R.id.Bstart);
		next(s, BadmintonSinglestartActivity.class);
		// The count passed validation and was stored in the static game.juci.
		assertEquals("1", game.juci);
		// names come back; a count that is not a number is refused
		s = Robolectric.setupActivity(BadmintonSingleActivity.class);
		// A fresh setup screen shows the name typed before, so the names are kept outside the
		// activity.
		assertEquals("B", text(s, R.id.Byidui));
		type(s, R.id.Bsaizhi, "x");
		refused(s, R.id.Bstart, "局次须为整数");
	}

	@Test
	public void teamSetupChecksNamesAndOddGamesAndContestsAsTyped() {
		BadmintonTeamActivity s = Robolectric.setupActivity(BadmintonTeamActivity.class);
		refused(s, R.id.bteamstart, "队名不允许为空");
		type(s, R.id.bteamjiadui, "A");
		type(s, R.id.bteamyidui, "A");
		refused(s, R.id.bteamstart, "队名不允许重复");
		type(s, R.id.bteamyidui, "B");
		type(s, R.id.bTeamjuzhi, "4");
		refused(s, R.id.bteamstart, "局次不允许为偶数");
		type(s, R.id.bTeamjuzhi, "1");
		type(s, R.id.bTeamNumber, "2");
		// Both counts must be odd, so 1 game passes and 2 contests is refused.
		refused(s, R.id.bteamstart, "场次不允许为偶数");
		type(s, R.id.bTeamNumber, "1");
		tap(s, R.id.bteamstart);
		next(s, BadmintonTeamstartActivity.class);
		s = Robolectric.setupActivity(BadmintonTeamActivity.class);
		assertEquals("A", text(s, R.id.bteamjiadui));
		// An empty contest count is refused the same way as a value that is not a number.
		type(s, R.id.bTeamNumber, "");
		refused(s, R.id.bteamstart, "局次和场次须为整数");
	}

	@Test
	public void singlesGamesAt21OrTwoClearFromDeuceMajorityWinsMatch() {
		// A best-of-three singles match; opening the scoring screen puts the names into shuju.
		BadmintonSinglestartActivity s = singles("3");
		assertEquals("A B", shuju.Aname + " " + shuju.Bname);
		// Scoring stays locked until start is tapped.
		assertFalse(s.findViewById(SJ).isClickable());
		tap(s, SGO);
		assertEquals("比赛开始", toast());
		points(s, SJ, SGO, 10);
		tap(s, SJ); // 10-0 -> 11-0: technical interval
		assertEquals("11", text(s, R.id.Bstartjialittle));
		assertEquals("技术暂停", dialog());
		// The interval locks scoring again, so the next points call taps start first.
		assertFalse(s.findViewById(SJ).isClickable());
		// Ten more points take A from 11 to 21 and win the game. The game score resets and the
		// game counter moves to 2.
		points(s, SJ, SGO, 10);
		assertEquals("1", text(s, R.id.Bstartjiabig));
		assertEquals("0", text(s, R.id.Bstartjialittle));
		assertEquals("2", text(s, R.id.Bstartjuci));
		assertEquals("本局A胜,双方互换场地", dialog());
		// Ten rounds of one point for each side reach 10-10.
		alternate(s, SJ, SY, SGO, 10);
		tap(s, SJ); // 10-10 -> 11-10 still gives the interval
		assertEquals("技术暂停", dialog());
		// B levels at 11-11, nine rounds reach 20-20, A leads 21-20, and B's two points make
		// 21-22. From deuce a side must lead by two, so 21-22 plays on.
		points(s, SY, SGO, 1);
		alternate(s, SJ, SY, SGO, 9);
		points(s, SJ, SGO, 1);
		points(s, SY, SGO, 2);
		assertEquals("22", text(s, R.id.Bstartyilittle)); // 21-22 is no win
		// 21-23 is two clear, so B takes game 2 and the games stand at 1-1.
		points(s, SY, SGO, 1);
		assertEquals("1", text(s, R.id.Bstartyibig));
		assertEquals("本局B胜,双方互换场地", dialog());
		// A's 21 straight points take the deciding third game, and with it the match.
		points(s, SJ, SGO, 21);
		assertEquals("本场A胜", dialog());
		assertEquals("比赛结束", text(s, R.id.Bstartjuci1));
		// Once the match has ended, start only shows a toast.
		tap(s, SGO);
		assertEquals("比赛已结束", toast());
		backTwiceLeaves(s, "再按一次返回键退出比赛");
	}

	@Test
	public void singlesGameAt29AllGoesToTheNextPoint() {
		BadmintonSinglestartActivity s = singles("3");
		// After 29 rounds it is 29-29, and the next point wins outright without a two-point lead.
		// A wins from the first 29-29, and B from a fresh 29-29 in game 2.
		alternate(s, SJ, SY, SGO, 29);
		points(s, SJ, SGO, 1);
		assertEquals("1", text(s, R.id.Bstartjiabig));
		alternate(s, SJ, SY, SGO, 29);
		points(s, SY, SGO, 1);
		assertEquals("1", text(s, R.id.Bstartyibig));
	}

	/** The pause lasts 60 s: one real tick is watched, then the clock is set to its last second. */
	@Test
	public void singlesPausesOncePerGameTwiceInDecidingGameAndCountdownEndsWithBuzz() throws Exception {
		BadmintonSinglestartActivity s = singles("3");
		tap(s, SGO);
		// The watcher is installed before the pause so that its first tick cannot be missed.
		List<String> clock = clock(s, R.id.BstartTimeout);
		// The pause raises A's count to 1 and locks scoring while the clock runs.
		tap(s, SJP);
		assertEquals("1", text(s, R.id.badmintonsinglestartjiastopTextView));
		assertFalse(s.findViewById(SJ).isClickable());
		waitFor(clock, "暂停剩余59秒");
		s.time_over = 0;
		waitFor(clock, "暂停时间到");
		// The end of the pause must have left the vibration pattern that buzzed checks.
		buzzed(s);
		tap(s, SGO);
		// A gets one pause in a game that is not the decider; B still has its own.
		refused(s, SJP, "暂停次数达到上限");
		tap(s, SYP);
		tap(s, SGO);
		refused(s, SYP, "暂停次数达到上限");
		// A wins game 1 at 21-0, and the pause counter starts at 0 for game 2.
		points(s, SJ, SGO, 21);
		assertEquals("0", text(s, R.id.badmintonsinglestartjiastopTextView));
		// B wins game 2, which makes game 3 the decider, where A is allowed two pauses and the
		// third is refused.
		points(s, SY, SGO, 21);
		tap(s, SGO);
		tap(s, SJP);
		tap(s, SGO);
		tap(s, SJP);
		tap(s, SGO);
		assertEquals("2", text(s, R.id.badmintonsinglestartjiastopTextView));
		refused(s, SJP, "暂停次数达到上限");
	}

	@Test
	public void teamGamesMakeContestsAndContestsMakeMatch() {
		// Three games per contest and three contests, so two contests win the match.
		BadmintonTeamstartActivity t = team("3", "3");
		points(t, TJ, TGO, 21); // opens unlocked
		assertEquals("1", text(t, R.id.bStartjiabig));
		assertEquals("本局A胜，双方互换场地", dialog());
		// A uses its pause in game 2, and the 0 checked once that game ends shows the counter
		// reset.
		tap(t, TGO);
		tap(t, TJP);
		alternate(t, TJ, TY, TGO, 10);
		tap(t, TJ); // 10-10 -> 11-10: technical interval as in singles
		assertEquals("技术暂停", dialog());
		assertFalse(t.findViewById(TJ).isClickable());
		points(t, TY, TGO, 1);
		alternate(t, TJ, TY, TGO, 9);
		points(t, TY, TGO, 2); // 20-22 on the deuce path
		assertEquals("1", text(t, R.id.bStartyibig));
		assertEquals("0", text(t, R.id.badmintonteamstartjiastopTextView));
		// B's game makes it 1-1, so contest 1 goes to a third game.
		assertEquals("3", text(t, R.id.bTeamstartjuci));
		// A's 21 points take game 3 and contest 1. The game wins reset and the game counter
		// returns to 1 for contest 2.
		points(t, TJ, TGO, 21);
		assertEquals("本场A胜", dialog());
		assertEquals("1", text(t, R.id.bStartTeamjiabig));
		assertEquals("0", text(t, R.id.bStartjiabig));
		assertEquals("1", text(t, R.id.bTeamstartjuci));
		// contest 2 to B, its second game from deuce
		points(t, TY, TGO, 21);
		// After B takes game 1 of contest 2, 20 rounds reach 20-20, and B's two points finish it
		// at 20-22.
		alternate(t, TJ, TY, TGO, 20);
		points(t, TY, TGO, 2);
		assertEquals("本场B胜", dialog());
		assertEquals("1", text(t, R.id.bStartTeamyibig));
		assertEquals("0", text(t, R.id.bStartyibig));
		// contest 3 to B with B's points only: B takes the match
		points(t, TY, TGO, 42);
		assertEquals("本场比赛最后B胜", dialog());
		assertEquals("2", text(t, R.id.bStartTeamyibig));
		assertEquals("比赛结束", text(t, R.id.bTeamstartjuci1));
		tap(t, TGO);
		assertEquals("比赛已结束", toast());
		backTwiceLeaves(t, "再按一次返回键退出比赛");
	}

	@Test
	public void teamGameAt29AllGoesToTheNextPointAndTheTieRecordsTheWinnersGames() {
		BadmintonTeamstartActivity t = team("1", "1");
		// With one game and one contest, the point at 29-29 ends the whole match, and shuju
		// records the winner's games as 1 to 0.
		alternate(t, TJ, TY, TGO, 29);
		points(t, TJ, TGO, 1);
		assertEquals("比赛结束", text(t, R.id.bTeamstartjuci1));
		assertEquals("1 0", shuju.Apiont + " " + shuju.Bpiont);
	}

	/** As in singles, one real tick is watched before the 60 s clock is set to its last second. */
	@Test
	public void teamPausesTwiceInDecidingGameAndCountdownEndsWithBuzz() throws Exception {
		// In a one-game match game 1 is the decider, so two pauses are allowed from the start.
		BadmintonTeamstartActivity t = team("1", "1");
		List<String> clock = clock(t, R.id.bstartTimeout);
		tap(t, TJP);
		assertFalse(t.findViewById(TJ).isClickable());
		waitFor(clock, "暂停剩余59秒");
		t.time_over = 0;
		waitFor(clock, "暂停时间到");
		buzzed(t);
		tap(t, TGO);
		tap(t, TJP);
		tap(t, TGO);
		assertEquals("2", text(t, R.id.badmintonteamstartjiastopTextView));
		refused(t, TJP, "暂停次数达到上限");
	}

	private static BadmintonSinglestartActivity singles(String games) {
		BadmintonSingleActivity s = Robolectric.setupActivity(BadmintonSingleActivity.class);
		type(s, R.id.Bjiadui, "A");
		type(s, R.id.Byidui, "B");
		type(s, R.id.Bsaizhi, games);
		tap(s, R.id.Bstart);
		return next(s, BadmintonSinglestartActivity.class);
	}

	private static BadmintonTeamstartActivity team(String games, String contests) {
		BadmintonTeamActivity s = Robolectric.setupActivity(BadmintonTeamActivity.class);
		type(s, R.id.bteamjiadui, "A");
		type(s, R.id.bteamyidui, "B");
		type(s, R.id.bTeamjuzhi, games);
		type(s, R.id.bTeamNumber, contests);
		tap(s, R.id.bteamstart);
		return next(s, BadmintonTeamstartActivity.class);
	}


	/** n points for one side, pressing start first whenever scoring is locked. */
	private static void points(Activity s, int side, int start, int n) {
		for (int k = 0; k < n; k++) {
			// Clickability is read again before every point, because a game end or an interval can
			// lock scoring partway through the loop.
			if (!s.findViewById(side).isClickable()) {
				tap(s, start);
			}
			tap(s, side);
		}
	}

	/**
	 * Each round gives jia and then yi one point, so n rounds from 0-0 end level at n-n.
	 */
	private static void alternate(Activity s, int jia, int yi, int start, int n) {
		for (int k = 0; k < n; k++) {
			points(s, jia, start, 1);
			points(s, yi, start, 1);
		}
	}

	/** Records every text the pause clock shows, so a later tick cannot hide one. */
	private static List<String> clock(Activity s, int id) {
		// The list keeps every text in the order it was shown, and the returned reference keeps
		// growing as ticks land.
		final List<String> seen = new ArrayList<>();
		((TextView) s.findViewById(id)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence t, int a, int b, int c) {}
			public void onTextChanged(CharSequence t, int a, int b, int c) {
				seen.add(t.toString());
			}
			public void afterTextChanged(Editable e) {}
		});
		return seen;
	}

	/** Polls for the clock thread's tick, up to 10 s on a busy machine. */
	private static void waitFor(List<String> seen, String want) throws InterruptedException {
		// 200 polls of 0.05 s make the 10 s limit, and the loop stops as soon as the wanted text
		// appears.
		for (int k = 0; k < 200 && !seen.contains(want); k++) {
			Screens.waitSeconds(0.05);
		}
		// On failure the message lists every text seen, in order.
		assertTrue(seen.toString(), seen.contains(want));
	}

	private static void buzzed(Activity s) {
		Vibrator v = s.getSystemService(Vibrator.class);
		// The Vibrator shadow keeps the last pattern, and the end of the pause must have left
		// exactly this one.
		assertArrayEquals(new long[] { 100, 400, 100, 400 }, shadowOf(v).getPattern());
	}
}
