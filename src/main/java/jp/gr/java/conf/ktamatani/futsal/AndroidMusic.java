/*
 * Wraps one MediaPlayer on an asset's byte range. mIsPrepared records whether the player must be
 * prepared again, because stop leaves it needing prepare while pause does not.
 */
package jp.gr.java.conf.ktamatani.futsal;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class AndroidMusic implements InterfaceMusic {
	MediaPlayer mMediaPlayer;
	boolean mIsPrepared = false;

	public AndroidMusic(AssetFileDescriptor assetDescriptor) {
		mMediaPlayer = new MediaPlayer();
		try {
			mMediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
					assetDescriptor.getStartOffset(), assetDescriptor.getLength());
			// Prepared synchronously, so the constructor blocks until the file is ready.
			mMediaPlayer.prepare();
			mIsPrepared = true;
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music");
		}
	}

	@Override
	public void play() {
		// Calling play while playing does nothing; after pause it resumes without preparing.
		if (mMediaPlayer.isPlaying()) {
			return;
		}
		try {
			if (!mIsPrepared) {
				mMediaPlayer.prepare();
				mIsPrepared = true;
			}
			mMediaPlayer.start();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't play music");
		}
	}

	@Override
	public void stop() {
		mMediaPlayer.stop();
		mIsPrepared = false;
	}

	@Override
	public void pause() {
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
		}
	}

	@Override
	public void setLooping(boolean looping) {
		mMediaPlayer.setLooping(looping);
	}

	@Override
	public void setVolume(float volume) {
		mMediaPlayer.setVolume(volume, volume);
	}

	@Override
	public boolean isPlaying() {
		return mMediaPlayer.isPlaying();
	}

	@Override
	public boolean isStopped() {
		// True only after stop and until the next play, not while merely paused.
		return !mIsPrepared;
	}

	@Override
	public boolean isLooping() {
		return mMediaPlayer.isLooping();
	}

	@Override
	public void dispose() {
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
		}
		// After release the player cannot be used again.
		mMediaPlayer.release();
	}
}
