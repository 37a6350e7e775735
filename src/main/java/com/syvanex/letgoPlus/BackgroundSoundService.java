package com.syvanex.letgoPlus;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

/**
 * Plays the stored sound file of the current emotion, or its default sound when none is stored, in a loop until the
 * service is stopped.
 */
public class BackgroundSoundService extends Service {
	private MediaPlayer player;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A second start while the sound plays keeps the one player.
		if (player == null) {
			try {
				if (EmotionImageView.soundPath != null && EmotionImageView.soundPath.length() > 0) {
					player = new MediaPlayer();
					player.setDataSource(EmotionImageView.soundPath);
					player.prepare();
				} else {
					// Lazy (Emotion.emotionValue 3) is the one emotion of this application.
					player = MediaPlayer.create(this, R.raw.lazy);
				}
				player.setLooping(true);
				player.start();
			} catch (Exception e) {
				Log.d("Exception", e.toString());
				// A player whose file could not be read is released, not left behind.
				if (player != null) {
					player.release();
				}
				player = null;
			}
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}
}
