package com.valritro.anew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ralvaren.game;

/**
 * Test helper: walks the real screens as a user would, by taps and typed text.
 */
public class Screens {

	/** Clears the match values that the screens share through static fields. */
	public static void clearGame() {
		game.jianame = "";
		game.yiname = "";
		game.juci = "";
		game.changci = "";
		game.danjietime = "";
		game.jiashitime = "";
	}

	/** Asserts that the last tap on from opened screen, and opens it with that intent. */
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Taps a view, which must be clickable as a finger would find it. */
	public static void tap(Activity screen, int id) {
		assertTrue("not clickable", screen.findViewById(id).isClickable());
		screen.findViewById(id).performClick();
		idle();
	}

	/** Taps a button that must only give the toast, and open nothing. */
	public static void refused(Activity screen, int id, String warning) {
		tap(screen, id);
		assertEquals(warning, toast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	public static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Runs what other threads have posted to the main thread. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets a clock thread tick for the given real seconds, then runs its posted ticks. */
	public static void waitSeconds(double seconds) throws InterruptedException {
		Thread.sleep((long) (seconds * 1000));
		idle();
	}

	/** Runs what other threads post to the main thread until done holds, for up to 40 s. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 40000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			waitSeconds(0.02);
		}
	}

	/** The message of the latest dialog. */
	public static String dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The first Back only warns with the given text, a second one within 2 s closes the screen. */
	public static void backTwiceLeaves(Activity screen, String warning) {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(warning, toast());
		assertFalse(screen.isFinishing());
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(screen.isFinishing());
	}
}
