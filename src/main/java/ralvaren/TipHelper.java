/*
 * Plays the default notification sound once through a freshly looked-up Ringtone; there is no
 * state kept and nothing to stop.
 */
package ralvaren;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

/**
 * Tells the referee that a clock has run out.
 */
public class TipHelper {

	/**
	 * Plays the device's notification sound, when it has one.
	 */
	public static void PlaySound(Context context) {
		Ringtone ringtone = RingtoneManager.getRingtone(context,
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		// getRingtone can return null when no notification sound resolves, and then the sound is
		// skipped silently.
		if (ringtone != null) {
			ringtone.play();
		}
	}
}
