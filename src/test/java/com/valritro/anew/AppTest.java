package com.valritro.anew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {


	@Test
	public void selectionRoleOpensBothPathsAndLeavesOnSecondBack() {
		SelectionRoleActivity role = Robolectric.setupActivity(SelectionRoleActivity.class);
		role.findViewById(R.id.LinkButton).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(role).getNextStartedActivity().getComponent().getClassName());
		role.findViewById(R.id.NotLinkButton).performClick();
		assertEquals(SecondActivity.class.getName(), shadowOf(role).getNextStartedActivity().getComponent().getClassName());

		role.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次返回键回到桌面", ShadowToast.getTextOfLatestToast());
		assertFalse(role.isFinishing());
		role.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(role.isFinishing());
	}
}
