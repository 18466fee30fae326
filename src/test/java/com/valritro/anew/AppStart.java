/*
 * Boots the app under Robolectric the way a launcher does: it resolves the package's MAIN/LAUNCHER
 * activity from the manifest and drives it through setup. It then walks the window's view tree
 * depth-first and prints the text of each visible TextView. It asserts nothing; its printed output
 * is the record.
 */
package com.valritro.anew;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start on its host, Robolectric: opens the manifest's launcher activity as the device
 * would and prints the texts its screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0).get(0);
		Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		// setup() runs create, start, postCreate, resume and visible, so the layout is attached
		// before the tree is printed.
		Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
		System.out.println("Opened " + screen.getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// isShown also requires every ancestor to be visible, so hidden sections are left out.
		// Buttons are TextViews and are printed as well.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  [" + ((TextView) view).getText() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
