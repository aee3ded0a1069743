/*
 * Plays the start sound once and stops itself when playback completes or when no player can be
 * created; onDestroy releases the player. A start command while a player already exists does not
 * restart the sound. START_NOT_STICKY means the system does not recreate the service after killing
 * it.
 */
package com.beldalin.ttsldriver.main;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.IBinder;

import com.beldalin.ttsldriver.R;

/**
 * 启动音效：播放一次启动声音后自行停止
 */
public class StartSoundService extends Service implements OnCompletionListener {

	private MediaPlayer player;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (player == null) {
			player = MediaPlayer.create(this, R.raw.start_sound);
			// MediaPlayer.create returns null when the resource cannot be prepared, and in that
			// case the service stops at once.
			if (player == null) {
				stopSelf();
				return START_NOT_STICKY;
			}
			player.setOnCompletionListener(this);
			player.start();
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stopSelf();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
