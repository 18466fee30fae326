/*
 * Exercises the online path against an HTTP schedule server loaded from the test classpath: the
 * server-address screen, the login checks, the schedule list and the setup screen each match
 * opens. The server address and credentials live in static setting fields, which are cleared
 * before every test, and the server is stopped after each one. Network state is faked through the
 * ConnectivityManager shadow, and list rows and dialogs are read back to check what the user would
 * see.
 */
package com.valritro.anew;

import static com.valritro.anew.Screens.await;
import static com.valritro.anew.Screens.dialog;
import static com.valritro.anew.Screens.next;
import static com.valritro.anew.Screens.tap;
import static com.valritro.anew.Screens.text;
import static com.valritro.anew.Screens.toast;
import static com.valritro.anew.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import ralvaren.setting;

/**
 * The online path against the stand-in schedule server of stubs/, started on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
	/**
	 * Stays null until startServer runs, so stopServer skips tests that never start one.
	 */
	private HttpServer server;

	@Before
	public void reset() {
		Screens.clearGame();
		// The address and login are static and persist across activities, so each test starts
		// without them.
		setting.ip = "";
		setting.duankou = "";
		setting.userid = "";
		setting.userpwd = "";
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** Starts stubs/ScheduleServer.java (in the unnamed package) on a free port. */
	private String startServer(String dataFile) throws Exception {
		// Port 0 lets the system pick a free port. The class is loaded by reflection because a
		// class in the unnamed package cannot be imported, and the static method is invoked on a
		// null target.
		server = (HttpServer) Class.forName("ScheduleServer").getMethod("start", int.class, String.class)
				.invoke(null, 0, dataFile);
		// This is the bound port, which is then typed into the address screen.
		return String.valueOf(server.getAddress().getPort());
	}

	/** Sets the server address through its screen and returns the login screen it opens. */
	private SettingActivity serverAt(String port) {
		SettingipActivity ip = Robolectric.setupActivity(SettingipActivity.class);
		type(ip, R.id.settingip, "127.0.0.1");
		type(ip, R.id.settingduankou, port);
		tap(ip, R.id.button1);
		return next(ip, SettingActivity.class);
	}

	private static void network(int type) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type means there is no active network; any other value gives a connected
		// network of that type.
		shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	private static void logIn(SettingActivity login, String id, String pwd) {
		type(login, R.id.settinguserid, id);
		type(login, R.id.settinguserpwd, pwd);
		tap(login, R.id.settingButton);
	}

	@Test
	public void serverAddressNeedsIpAndPortAndIsShownAgain() {
		SettingipActivity ip = Robolectric.setupActivity(SettingipActivity.class);
		tap(ip, R.id.button1);
		assertEquals("IP地址不允许为空", toast());
		type(ip, R.id.settingip, "127.0.0.1");
		tap(ip, R.id.button1);
		assertEquals("端口号不允许为空", toast());
		type(ip, R.id.settingduankou, "8080");
		tap(ip, R.id.button1);
		next(ip, SettingActivity.class);
		assertTrue(ip.isFinishing());

		SettingipActivity again = Robolectric.setupActivity(SettingipActivity.class);
		assertEquals("127.0.0.1", text(again, R.id.settingip));
		assertEquals("8080", text(again, R.id.settingduankou));
	}

	@Test
	public void logInChecksServerFieldsAndNetworkThenAsksTheServer() throws Exception {
		SettingActivity login = Robolectric.setupActivity(SettingActivity.class);
		logIn(login, "judge1", "123456");
		// With no server address set, login stops before any other check.
		assertEquals("请先设置服务器ip", toast());

		login = serverAt(startServer("stubs/schedule.txt"));
		logIn(login, "judge1", "");
		assertEquals("用户名或密码为空", toast());

		// The empty password was refused before any network check. With the network gone, the full
		// credentials now reach that check.
		network(-1);
		logIn(login, "judge1", "123456");
		assertEquals("手机没有任何网络连接", toast());

		// The stand-in reads the credentials only from a POST form body, never from the URL.
		network(ConnectivityManager.TYPE_WIFI);
		// A wrong password fails and opens nothing.
		logIn(login, "judge1", "wrong");
		await(() -> toast().startsWith("登录失败"));
		assertEquals("登录失败,请检查登录名和密码", toast());
		assertNull(shadowOf(login).getNextStartedActivity());

		logIn(login, "judge1", "123456");
		await(() -> toast().startsWith("登录成功"));
		assertEquals("登录成功，请选择裁判信息", toast());
		// A successful login opens the schedule screen.
		next(login, Judgment.class);
	}

	/** Opens the schedule, checks that it lists every match by referee, and taps the row of one. */
	private static Judgment pick(String referee, String... allReferees) throws InterruptedException {
		Judgment judgment = Robolectric.setupActivity(Judgment.class);
		ListView list = (ListView) judgment.findViewById(R.id.JudmentListview);
		// The list is filled from a server request, so the row count is awaited rather than read
		// at once.
		await(() -> list.getAdapter().getCount() == allReferees.length);
		int row = -1;
		for (int i = 0; i < allReferees.length; i++) {
			TextView item = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.judgmenttextView1);
			assertEquals(allReferees[i], item.getText().toString());
			// If a referee appeared twice, the later row would be the one tapped.
			row = referee.equals(allReferees[i]) ? i : row;
		}
		// Tapping a row shows the match details in a dialog.
		shadowOf(list).performItemClick(row);
		return judgment;
	}

	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
	}

	@Test
	public void scheduleListsMatchesAndOpensTheChosenSetupScreen() throws Exception {
		serverAt(startServer("stubs/schedule.txt"));
		String[] referees = { "张三", "李四", "王五", "赵六", "钱七", "孙八", "周九" };
		Judgment judgment = pick("张三", referees);
		assertEquals("裁判员：张三\n场地：一号体育馆\n时间：2026-12-20 09:00\n甲队：红队\n乙队：蓝队\n",
				dialog());
		confirm();
		BasketballActivity basketball = next(judgment, BasketballActivity.class);
		// The team names from the schedule are filled into the setup screen.
		assertEquals("红队", text(basketball, R.id.basketballjiadui));
		assertEquals("蓝队", text(basketball, R.id.basketballyidui));

		// Referees 2 to 7 run in the same order as these screens, so each sport and mode opens its
		// own setup.
		Class<?>[] screens = { FootballActivity.class, VolleyballActivity.class, PingPangTeamActivity.class,
				PingpangSingleActivity.class, BadmintonTeamActivity.class, BadmintonSingleActivity.class };
		for (int i = 0; i < screens.length; i++) {
			judgment = pick(referees[i + 1], referees);
			confirm();
			next(judgment, screens[i].asSubclass(Activity.class));
		}
	}

	@Test
	public void matchOfUnknownKindOpensNothing() throws Exception {
		Path data = Files.createTempFile("schedule", ".txt");
		// The schedule has one line, with a sport kind that no screen handles.
		Files.write(data, "match\t9\t网球\t甲\t乙\t网球场\t2026-12-24 09:00\t吴十\t1\n".getBytes(StandardCharsets.UTF_8));
		serverAt(startServer(data.toString()));
		Judgment judgment = pick("吴十", "吴十");
		confirm();
		// Confirming only shows a toast and starts nothing.
		assertEquals("请选择裁判信息", toast());
		assertNull(shadowOf(judgment).getNextStartedActivity());
	}
}
