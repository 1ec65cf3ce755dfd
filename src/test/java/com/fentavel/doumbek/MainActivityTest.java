/*
 * Checks MainActivity under Robolectric with the Launcher helpers: start builds and resumes a
 * fresh activity, touch builds the pointer events, and play sends them to the drum view and names
 * the sounds played. Each test starts its own activity, so no state carries over between tests.
 */
package com.fentavel.doumbek;

import static android.media.AudioManager.STREAM_MUSIC;
import static android.view.MotionEvent.*;
import static com.fentavel.doumbek.Launcher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startWiresTheDrumAndVolumeKeys() {
		MainActivity activity = start(-1);
		// The activity is itself the touch listener of the view with id tiny.
		assertSame(activity, shadowOf((View) activity.findViewById(R.id.tiny)).getOnTouchListener());
		assertEquals(STREAM_MUSIC, activity.getVolumeControlStream());
	}

	@Test
	public void resumeRaisesMusicVolumeToHalfOnly() {
		// A volume of 2 set before resume reads 7 afterwards, while 12 stays 12, so resume only
		// ever raises it.
		assertEquals(7, start(2).mAudioManager.getStreamVolume(STREAM_MUSIC));
		assertEquals(12, start(12).mAudioManager.getStreamVolume(STREAM_MUSIC));
	}

	@Test
	public void tapPlaysByDistanceFromCentre() {
		MainActivity activity = start(-1);
		assertEquals("dum2", play(activity, touch(ACTION_DOWN, 160, 235)));
		assertEquals("tek2", play(activity, touch(ACTION_DOWN, 160, 135)));
		assertEquals("none", play(activity, touch(ACTION_DOWN, 5, 5)));
		assertEquals("none", play(activity, touch(ACTION_DOWN, 240, 235)));
	}

	@Test
	public void furtherFingerPlaysByItsOwnPosition() {
		MainActivity activity = start(-1);
		play(activity, touch(ACTION_DOWN, 160, 235));
		// The event acts for the second finger at (160,135), so it plays tek2 even though the
		// first finger is still on the dum2 spot.
		assertEquals("tek2", play(activity, touch(ACTION_POINTER_DOWN, 160, 235, 160, 135)));
	}

	@Test
	public void backFinishes() {
		MainActivity activity = start(-1);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
