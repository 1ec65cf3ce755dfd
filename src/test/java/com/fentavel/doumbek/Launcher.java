package com.fentavel.doumbek;

import static android.media.AudioManager.STREAM_MUSIC;
import static android.view.MotionEvent.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in Robolectric with the user's input: see the README. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	/** Starts the app, with this music volume unless it is negative. */
	static MainActivity start(int volume) {
		var app = Robolectric.buildActivity(MainActivity.class).create().start();
		if (volume >= 0) app.get().mAudioManager.setStreamVolume(STREAM_MUSIC, volume, 0);
		return app.resume().get();
	}

	/** A touch event with fingers down at these x, y pairs; the last one acts. */
	static MotionEvent touch(int action, float... xy) {
		int n = xy.length / 2;
		int[] ids = new int[n];
		PointerCoords[] at = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = i;
			at[i] = new PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		return obtain(0, 0, action | (n - 1) << ACTION_POINTER_INDEX_SHIFT, n, ids, at, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Which sounds the drum played for this touch event: dum2, tek2 or none. */
	static String play(MainActivity activity, MotionEvent event) {
		var played = shadowOf(activity.sp);
		played.clearPlayed();
		activity.drumImageView.dispatchTouchEvent(event);
		String sounds = (played.wasResourcePlayed(R.raw.dum2) ? " dum2" : "") + (played.wasResourcePlayed(R.raw.tek2) ? " tek2" : "");
		return sounds.isEmpty() ? "none" : sounds.trim();
	}

	@Test
	public void run() {
		MainActivity activity = start(Integer.getInteger("volume", -1));
		System.out.println("volume " + activity.mAudioManager.getStreamVolume(STREAM_MUSIC));
		for (String step : System.getProperty("steps", "").split(" +")) {
			if (step.equals("back")) {
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				System.out.println("back: " + (activity.isFinishing() ? "finishing" : "running"));
			} else if (!step.isEmpty()) {
				String[] numbers = step.split("[,+]");
				float[] xy = new float[numbers.length];
				for (int i = 0; i < xy.length; i++) xy[i] = Float.parseFloat(numbers[i]);
				for (int i = 2; i <= xy.length; i += 2) {
					String sounds = play(activity, touch(i == 2 ? ACTION_DOWN : ACTION_POINTER_DOWN, Arrays.copyOf(xy, i)));
					System.out.println("finger " + i / 2 + " at " + numbers[i - 2] + "," + numbers[i - 1] + ": " + sounds);
				}
			}
		}
	}
}
