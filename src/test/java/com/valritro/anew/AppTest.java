/*
 * Checks the two entry menus by tapping each button and asserting which screen it starts. The role
 * screen opens the login or the offline menu and exits only on a second back press. The offline
 * menu opens all five sports.
 */
package com.valritro.anew;

import static com.valritro.anew.Screens.backTwiceLeaves;
import static com.valritro.anew.Screens.next;
import static com.valritro.anew.Screens.tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void selectionRoleOpensBothPathsAndLeavesOnSecondBack() {
		SelectionRoleActivity role = Robolectric.setupActivity(SelectionRoleActivity.class);
		// Robolectric does not move on to the started screen, so the same activity instance stays
		// on top and can be tapped again.
		tap(role, R.id.LinkButton);
		next(role, SettingActivity.class);
		tap(role, R.id.NotLinkButton);
		next(role, SecondActivity.class);
		backTwiceLeaves(role, "再按一次返回键回到桌面");
	}

	@Test
	public void offlineMenuOpensEverySport() {
		SecondActivity menu = Robolectric.setupActivity(SecondActivity.class);
		tap(menu, R.id.basketball);
		next(menu, BasketballActivity.class);
		tap(menu, R.id.football);
		next(menu, FootballActivity.class);
		tap(menu, R.id.volleyball);
		next(menu, VolleyballActivity.class);
		tap(menu, R.id.pingpang);
		next(menu, PingpangActivity.class);
		tap(menu, R.id.badminton);
		next(menu, BadmintonActivity.class);
	}
}
