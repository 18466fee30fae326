package com.valritro.anew;

import static com.valritro.anew.Screens.backTwiceLeaves;
import static com.valritro.anew.Screens.next;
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

import android.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import ralvaren.game;
import ralvaren.setting;

@RunWith(RobolectricTestRunner.class)
public class VolleyballTest {

	private static final int START = R.id.Volleyballstartbutton, JIA = R.id.volleyballstartjiafen,
			YI = R.id.volleyballstartyifen, JIASTOP = R.id.volleyballstartjiastop, YISTOP = R.id.volleyballstartyistop,
			JIASUB = R.id.volleyballstartjiahuanren, YISUB = R.id.volleyballstartyihuanren;

	@Before
	public void reset() {
		Screens.clearGame();
		setting.gameover = 0;
		ShadowAlertDialog.reset();
	}

	private static VolleyballActivity setup(String jia, String yi, String sets) {
		VolleyballActivity setup = Robolectric.setupActivity(VolleyballActivity.class);
		type(setup, R.id.Vjiadui, jia);
		type(setup, R.id.Vyidui, yi);
		type(setup, R.id.Vsaizhi, sets);
		tap(setup, R.id.Vstart);
		return setup;
	}

	private static VolleyballStart match(String sets) {
		return next(setup("红队", "蓝队", sets), VolleyballStart.class);
	}

	/** Taps a button the given times, first tapping 开始 whenever play is locked, as a referee would. */
	private static void press(VolleyballStart s, int button, int times) {
		for (int i = 0; i < times; i++) {
			if (!s.findViewById(button).isClickable()) {
				tap(s, START);
			}
			tap(s, button);
		}
	}

	/** The message of the dialog shown since the last call, or null. */
	private static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog.reset();
		return d == null ? null : shadowOf(d).getMessage().toString();
	}

	private static boolean clickable(VolleyballStart s, int id) {
		return s.findViewById(id).isClickable();
	}

	@Test
	public void setupRejectsEmptyOrEqualNamesAndEvenCountThenOpensScoring() {
		String[][] rejected = {{"", "蓝队", "3", "队名不允许为空"}, {"红队", "", "3", "队名不允许为空"},
				{"红队", "红队", "3", "队名不允许重复"}, {"红队", "蓝队", "4", "比赛局次不允许为偶数"},
				{"红队", "蓝队", "", "比赛局次须为整数"}};
		for (String[] r : rejected) {
			VolleyballActivity setup = setup(r[0], r[1], r[2]);
			assertEquals(r[3], toast());
			assertNull(shadowOf(setup).getNextStartedActivity());
		}
		VolleyballActivity setup = setup("红队", "蓝队", "3");
		VolleyballStart s = next(setup, VolleyballStart.class);
		assertTrue(setup.isFinishing());
		assertEquals("红队", text(s, R.id.vstartjianame));
		assertEquals("蓝队", text(s, R.id.vstartyiname));
		assertEquals("1", text(s, R.id.vstartjuci));
		assertEquals("3", game.juci);
	}

	@Test
	public void startUnlocksPlayAndNormalSetGoesTo25WithTechnicalTimeoutsAndTwoPointLead() throws Exception {
		VolleyballStart s = match("3");
		assertFalse(clickable(s, JIA) || clickable(s, YI) || clickable(s, JIASTOP) || clickable(s, YISUB));
		tap(s, START);
		assertEquals("比赛开始", toast());
		assertTrue(clickable(s, JIA) && clickable(s, YI) && clickable(s, JIASTOP) && clickable(s, YISUB));
		assertFalse(clickable(s, START));
		press(s, JIA, 7);
		assertNull(dialog());
		tap(s, JIA);
		assertEquals("8", text(s, R.id.vstartjialittle));
		assertEquals("技术暂停", dialog());
		assertFalse(clickable(s, JIA));
		waitSeconds(1.5);
		assertTrue(text(s, R.id.timeout), text(s, R.id.timeout).matches("技术暂停剩余5[7-9]秒"));
		press(s, JIA, 8);
		assertEquals("技术暂停", dialog());
		press(s, YI, 24);
		press(s, JIA, 9);
		assertNull(dialog());
		assertEquals("25", text(s, R.id.vstartjialittle));
		press(s, YI, 1);
		press(s, JIA, 1);
		assertEquals("26", text(s, R.id.vstartjialittle));
		assertEquals("1", text(s, R.id.vstartjuci));
		press(s, JIA, 1);
		assertEquals("本局红队胜，双方互换场地。", dialog());
		assertEquals("0", text(s, R.id.vstartjialittle));
		assertEquals("0", text(s, R.id.vstartyilittle));
		assertEquals("1", text(s, R.id.vstartjiabig));
		assertEquals("2", text(s, R.id.vstartjuci));
		press(s, JIA, 25);
		assertEquals("本场红队胜", dialog());
		assertEquals("比赛结束", text(s, R.id.vstartjuci1));
	}

	@Test
	public void decidingSetGoesTo15WithTwoPointLeadAndChangeOfEndsAt8ThenMatchIsOver() {
		VolleyballStart s = match("1");
		press(s, YI, 7);
		assertNull(dialog());
		press(s, YI, 1);
		assertEquals("双方互换场地。", dialog());
		press(s, YI, 7);
		assertEquals("本场蓝队胜", dialog());
		assertEquals("1", text(s, R.id.vstartyibig));
		assertEquals("比赛结束", text(s, R.id.vstartjuci1));
		tap(s, START);
		assertEquals("比赛已结束", toast());
		assertFalse(clickable(s, YI));

		s = match("1");
		press(s, JIA, 8);
		assertEquals("双方互换场地。", dialog());
		press(s, YI, 14);
		press(s, JIA, 6);
		press(s, YI, 1);
		press(s, JIA, 2);
		assertNull(dialog());
		assertEquals("16", text(s, R.id.vstartjialittle));
		assertEquals("15", text(s, R.id.vstartyilittle));
		press(s, JIA, 1);
		assertEquals("本场红队胜", dialog());
	}

	@Test
	public void timeoutRunsA30SecondCountdownOncePerSetAndTwiceInDecidingSet() throws Exception {
		VolleyballStart s = match("3");
		tap(s, START);
		tap(s, JIASTOP);
		assertEquals("1", text(s, R.id.vstartjiastoptext));
		assertFalse(clickable(s, JIA));
		waitSeconds(1.5);
		assertTrue(text(s, R.id.timeout), text(s, R.id.timeout).matches("暂停剩余2[7-9]秒"));
		press(s, JIASTOP, 1);
		assertEquals("暂停次数达到上限", toast());
		assertEquals("1", text(s, R.id.vstartjiastoptext));
		press(s, YISTOP, 2);
		assertEquals("暂停次数达到上限", toast());
		assertEquals("1", text(s, R.id.vstartyistoptext));

		s = match("1");
		press(s, JIASTOP, 3);
		assertEquals("暂停次数达到上限", toast());
		assertEquals("2", text(s, R.id.vstartjiastoptext));
		press(s, YISTOP, 3);
		assertEquals("暂停次数达到上限", toast());
		assertEquals("2", text(s, R.id.vstartyistoptext));
	}

	@Test
	public void sixSubstitutionsPerSideThenLimitAndCountersClearWhenYiWinsSetAt25() {
		VolleyballStart s = match("3");
		press(s, JIASUB, 7);
		assertEquals("换人次数达到上限", toast());
		assertEquals("6", text(s, R.id.vstartjiahuanrentext));
		press(s, YISUB, 7);
		assertEquals("换人次数达到上限", toast());
		assertEquals("6", text(s, R.id.vstartyihuanrentext));
		press(s, JIASTOP, 1);
		press(s, YISTOP, 1);
		press(s, YI, 8);
		assertEquals("技术暂停", dialog());
		press(s, YI, 17);
		assertEquals("本局蓝队胜，双方互换场地。", dialog());
		assertEquals("1", text(s, R.id.vstartyibig));
		assertEquals("2", text(s, R.id.vstartjuci));
		for (int id : new int[] {R.id.vstartjiahuanrentext, R.id.vstartyihuanrentext, R.id.vstartjiastoptext,
				R.id.vstartyistoptext, R.id.vstartjialittle, R.id.vstartyilittle}) {
			assertEquals("0", text(s, id));
		}
		press(s, JIASUB, 1);
		assertEquals("1", text(s, R.id.vstartjiahuanrentext));
	}

	@Test
	public void backOnceWarnsTwiceLeavesTheMatch() {
		backTwiceLeaves(match("3"), "再按一次返回键退出比赛");
	}
}
