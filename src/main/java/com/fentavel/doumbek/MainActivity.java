/*
 * A one-screen drum: touching the drum image plays a low "doum" near the screen centre or a "tek"
 * in the ring around it. onCreate loads both samples into a SoundPool and takes the centre and two
 * radii from the display width. onTouch sends each new finger's point to isInCircle, then calls
 * playDoum or playTek. onResume sets streamVolume, which both play methods pass to SoundPool;
 * onDestroy releases the pool.
 */
package com.fentavel.doumbek;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.FloatMath;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class MainActivity extends Activity implements View.OnTouchListener{
	ImageView drumImageView;
	Context appContext;
	SoundPool sp;
	AudioManager mAudioManager;
	int streamIdDoum;
	int streamIdTek;
	int soundIdDoum;
	int soundIdTek;
	float streamVolume;
	int centerx;
	int centery;
	int radiusDum;
	int radiusTek;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		drumImageView = findViewById(R.id.tiny);
		drumImageView.setOnTouchListener(this);
		
		appContext = getApplicationContext();
		mAudioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
		// The pool mixes up to 10 streams on the music stream; the sound ids from load are what
		// the play methods start.
		sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundIdDoum = sp.load(appContext, R.raw.dum2, 1);
		soundIdTek = sp.load(appContext, R.raw.tek2, 1);
		
		Display currentDisplay = getWindowManager().getDefaultDisplay();
		int dw = currentDisplay.getWidth();
		int dh = currentDisplay.getHeight();
		centerx = dw/2;
		centery = dh/2;
		// Both radii come from the width alone; for a 720-pixel width the inner circle has radius
		// 180 and the outer 360.
		radiusDum = dw / 4;
		radiusTek = dw / 2;
		
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// raise the music volume to at least half of its maximum
		streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The max volume is halved with integer division, so a max of 15 gives 7.
		if (streamVolume < (mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))/2){
			streamVolume = (mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))/2;
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) streamVolume, 0);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		sp.release();
	}

	/* Plays a sound for the first finger (ACTION_DOWN) and for every
	 * further finger (ACTION_POINTER_DOWN) touching the drum. */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction() & MotionEvent.ACTION_MASK){
		case MotionEvent.ACTION_DOWN:
			float downx = event.getX(event.getActionIndex());
			float downy = event.getY(event.getActionIndex());
			// A result of 1 plays tek, 2 plays doum, and 0 (outside the outer circle) plays
			// nothing.
			switch (isInCircle(centerx, centery, (int) downx, (int) downy, radiusTek, radiusDum)){
			case 1:
				playTek();
				break;
			case 2:
				playDoum();
				break;
				
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			float downx1 = event.getX(event.getActionIndex());
			float downy1 = event.getY(event.getActionIndex());
			switch (isInCircle(centerx, centery, (int) downx1, (int) downy1, radiusTek, radiusDum)){
			case 1:
				playTek();
				break;
			case 2:
				playDoum();
				break;
				
			}
			break;
		}
		
		// Returning true keeps the gesture's later events, including extra fingers, coming to this
		// listener.
		return true;
	}
	private void playDoum(){
		// Both earlier streams are stopped first, so only the newest hit is heard.
		sp.stop(streamIdDoum);
		sp.stop(streamIdTek);
		streamIdDoum = sp.play(soundIdDoum,streamVolume, streamVolume, 1, 0, 1f);
	}
	private void playTek(){
		sp.stop(streamIdDoum);
		sp.stop(streamIdTek);
		streamIdTek = sp.play(soundIdTek, streamVolume, streamVolume, 1, 0, 1f);
	}
	public boolean onKeyDown(int keycode, KeyEvent e) {
		switch (keycode){
		case KeyEvent.KEYCODE_BACK:
			// The Back key finishes the activity.
			finish();
			break;
		}
		return false;
	}

	/** Method to check if an x, y point in raw coordinates is within a specified circle 
	 * argumenty 
	 * PunktSrodkowy x y
	 * Punkt poszukiwany wspolrzedne xy
	 * obydwa promienie*/
	
	public int isInCircle (int centerx, int centery, int downx, int downy, int radiusTek, int radiusDum){
		
		float distance;
		// With centre (360, 640) and touch (460, 640), the distance is 100, under 180, so the
		// result is 2.
		double dx = Math.abs(centerx - downx);
		double dy = Math.abs(centery - downy);
		distance =  FloatMath.sqrt((float) (dy*dy + dx*dx));
		if (distance<radiusDum) {
			return 2; //dum
		}
		else 
			if (distance>radiusDum && distance<radiusTek){
			return 1; //tek
		}
		return 0;
		
		
	}
	
	}
