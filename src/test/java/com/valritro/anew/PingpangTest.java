package com.valritro.anew;

import static com.valritro.anew.Screens.backTwiceLeaves;
import static com.valritro.anew.Screens.next;
import static com.valritro.anew.Screens.refused;
import static com.valritro.anew.Screens.tap;
import static com.valritro.anew.Screens.text;
import static com.valritro.anew.Screens.toast;
import static com.valritro.anew.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import renrenor.shuju;

import ralvaren.game;
import ralvaren.setting;

@RunWith(RobolectricTestRunner.class)
public class PingpangTest {

	private static final int J = R.id.pingpangsinglestartjiafen, Y = R.id.pingpangsinglestartyifen,
			S = R.id.pingpangsinglestartbutton, TJ = R.id.pingpangteamstartjiafen,
			TY = R.id.pingpangteamstartyifen, TS = R.id.pingpangteamstartbutton;

	@Before
	public void reset() {
		Screens.clearGame();
		setting.gameover = 0;
	}

	private static void points(Activity s, int id, int n) {
		for (int k = 0; k < n; k++) {
			tap(s, id);
		}
	}

	private static String texts(Activity s, int... ids) {
		StringBuilder b = new StringBuilder();
		for (int id : ids) {
			b.append(b.length() == 0 ? "" : " ").append(text(s, id));
		}
		return b.toString();
	}

	private static String dialog() {
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog d = shadowOf(shown);
		shown.dismiss();
		return d.getTitle() + ":" + d.getMessage();
	}


	private static PingpangSinglestartActivity singles(String games) {
		PingpangSingleActivity setup = Robolectric.setupActivity(PingpangSingleActivity.class);
		type(setup, R.id.Pjiadui, "A");
		type(setup, R.id.Pyidui, "B");
		type(setup, R.id.Psaizhi, games);
		tap(setup, R.id.Pstart);
		return next(setup, PingpangSinglestartActivity.class);
	}

	@Test
	public void menuOpensTeamAndSinglesSetup() {
		PingpangActivity menu = Robolectric.setupActivity(PingpangActivity.class);
		tap(menu, R.id.Pteam);
		next(menu, PingPangTeamActivity.class);
		tap(menu, R.id.Psingle);
		next(menu, PingpangSingleActivity.class);
	}

	@Test
	public void singlesSetupRefusesBadInputAndChecksTheTypedCount() {
		PingpangSingleActivity setup = Robolectric.setupActivity(PingpangSingleActivity.class);
		type(setup, R.id.Pjiadui, "A");
		type(setup, R.id.Pyidui, "A");
		refused(setup, R.id.Pstart, "队名不允许重复");
		type(setup, R.id.Pyidui, "B");
		type(setup, R.id.Psaizhi, "4");
		refused(setup, R.id.Pstart, "局次不允许为偶数");
		type(setup, R.id.Pyidui, "");
		type(setup, R.id.Psaizhi, "3");
		refused(setup, R.id.Pstart, "队名不允许为空");
		// a count that is not a number is refused; the count read at the tap is stored
		type(setup, R.id.Pyidui, "B");
		type(setup, R.id.Psaizhi, "");
		refused(setup, R.id.Pstart, "局次须为整数");
		type(setup, R.id.Psaizhi, "3");
		tap(setup, R.id.Pstart);
		assertEquals("3", game.juci);
		PingpangSinglestartActivity s = next(setup, PingpangSinglestartActivity.class);
		assertEquals("A B 1", texts(s, R.id.Pstartjianame, R.id.Pstartyiname, R.id.Pstartjuci));
	}

	@Test
	public void singlesGameWonAt11OrTwoClearFromDeuceAndMajorityOfGamesWinsMatch() {
		PingpangSinglestartActivity s = singles("3");
		int[] board = { R.id.Pstartjiabig, R.id.Pstartjialittle, R.id.Pstartyilittle, R.id.Pstartyibig,
				R.id.Pstartjuci };
		assertFalse(s.findViewById(J).isClickable());
		tap(s, S);
		assertEquals("比赛开始", toast());
		points(s, Y, 9);
		points(s, J, 10);
		assertEquals("0 10 9 0 1", texts(s, board));
		tap(s, J);
		assertEquals("本局比赛结束:本局A胜", dialog());
		assertEquals("1 0 0 0 2", texts(s, board));
		assertFalse(s.findViewById(J).isClickable());

		tap(s, S);
		points(s, J, 10);
		points(s, Y, 10);
		tap(s, J);
		tap(s, Y);
		tap(s, Y);
		assertEquals("1 11 12 0 2", texts(s, board));
		tap(s, Y);
		assertEquals("本局比赛结束:本局B胜", dialog());
		assertEquals("1 0 0 1 3", texts(s, board));

		tap(s, S);
		points(s, Y, 11);
		assertEquals("比赛结束:本场B胜", dialog());
		assertEquals("比赛结束", text(s, R.id.Pstartjuci1));
		assertEquals(1, setting.gameover);
		assertFalse(s.findViewById(Y).isClickable());
		tap(s, S);
		assertEquals("比赛已结束", toast());
	}

	@Test
	public void singlesOneTimeoutPerSideCountsDownAndBackTwiceLeaves() throws Exception {
		PingpangSinglestartActivity s = singles("1");
		tap(s, S);
		tap(s, R.id.pingpangsinglestartjiastopButton);
		assertEquals("1", text(s, R.id.pingpangsinglestartjiastopTextView));
		assertFalse(s.findViewById(J).isClickable());
		Screens.waitSeconds(1.5);
		assertTrue(text(s, R.id.PstartTimeout).matches("暂停剩余时间5[89]秒"));
		tap(s, S);
		assertEquals("", text(s, R.id.PstartTimeout));
		tap(s, R.id.pingpangsinglestartjiastopButton);
		assertEquals("暂停次数达到上限", toast());
		tap(s, R.id.pingpangsinglestartyistopButton);
		assertEquals("1", text(s, R.id.pingpangsinglestartyistopTextView));
		tap(s, S);
		tap(s, R.id.pingpangsinglestartyistopButton);
		assertEquals("暂停次数达到上限", toast());
		backTwiceLeaves(s, "再按一次返回键退出比赛");
	}

	@Test
	public void teamSetupRefusesBadInputAndChecksTheTypedCounts() {
		PingPangTeamActivity setup = Robolectric.setupActivity(PingPangTeamActivity.class);
		refused(setup, R.id.Pteamstart, "队名不允许为空");
		type(setup, R.id.pteamjiadui, "A");
		type(setup, R.id.pteamyidui, "A");
		refused(setup, R.id.Pteamstart, "队名不允许重复");
		type(setup, R.id.pteamyidui, "B");
		type(setup, R.id.pTeamjuzhi, "4");
		refused(setup, R.id.Pteamstart, "局次不允许为偶数");
		type(setup, R.id.pTeamjuzhi, "1");
		type(setup, R.id.pTeamNumber, "2");
		refused(setup, R.id.Pteamstart, "场次不允许为偶数");
		type(setup, R.id.pTeamjuzhi, "");
		type(setup, R.id.pTeamNumber, "3");
		refused(setup, R.id.Pteamstart, "局次和场次须为整数");
		type(setup, R.id.pTeamjuzhi, "1");
		tap(setup, R.id.Pteamstart);
		assertEquals("1 3", game.juci + " " + game.changci);
		PingpangTeamStartActivity s = next(setup, PingpangTeamStartActivity.class);
		assertEquals("A B", texts(s, R.id.pStartjia, R.id.pStartyi));
	}

	@Test
	public void teamContestWinClearsGamesAndTimeoutsAndMajorityOfContestsWinsMatch() {
		PingPangTeamActivity setup = Robolectric.setupActivity(PingPangTeamActivity.class);
		type(setup, R.id.pteamjiadui, "A");
		type(setup, R.id.pteamyidui, "B");
		type(setup, R.id.pTeamjuzhi, "3");
		type(setup, R.id.pTeamNumber, "3");
		tap(setup, R.id.Pteamstart);
		PingpangTeamStartActivity s = next(setup, PingpangTeamStartActivity.class);
		int[] board = { R.id.pStartTeamjiabig, R.id.pStartjiabig, R.id.pStartjialittle, R.id.pStartyilittle,
				R.id.pStartyibig, R.id.pStartTeamyibig, R.id.pTeamstartjuci,
				R.id.pingpangteamstartjiastopTextView };
		tap(s, TS);
		points(s, TJ, 11);
		assertEquals("本局比赛结束:本局A胜", dialog());
		tap(s, TS);
		tap(s, R.id.pingpangteamstartjiastopButton);
		tap(s, TS);
		points(s, TY, 11);
		assertEquals("0 1 0 0 1 0 3 1", texts(s, board));
		// B takes the contest on the deuce path, 10-12: the next contest starts clean
		tap(s, TS);
		points(s, TJ, 10);
		points(s, TY, 11);
		tap(s, TY);
		assertEquals("本场比赛结束:本场B胜", dialog());
		assertEquals("0 0 0 0 0 1 1 0", texts(s, board));

		for (int g = 0; g < 4; g++) {
			tap(s, TS);
			points(s, TJ, 11);
			if (g == 1) {
				assertEquals("本场比赛结束:本场A胜", dialog());
				assertEquals("1 0 0 0 0 1 1 0", texts(s, board));
			}
		}
		assertEquals("比赛结束:本场比赛最后A胜", dialog());
		assertEquals("2 0", shuju.Apiont + " " + shuju.Bpiont);
		assertEquals("比赛结束", text(s, R.id.pTeamstartjuci1));
		assertEquals("2", text(s, R.id.pStartTeamjiabig));
		assertFalse(s.findViewById(TJ).isClickable());
		tap(s, TS);
		assertEquals("比赛已结束", toast());
	}
}
