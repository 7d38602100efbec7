/*
 * Loads assets into playable audio. Music gets its own MediaPlayer through AndroidMusic, while
 * every sound shares one SoundPool and is handed out as an AndroidSound holding its sample id.
 */
package jp.gr.java.conf.ktamatani.futsal;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

public class AndroidAudio implements InterfaceAudio {
	AssetManager mAssets;
	SoundPool mSoundPool;

	public AndroidAudio(Activity activity) {
		// Makes the volume keys adjust the music stream, which is the stream the pool plays on.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mAssets = activity.getAssets();
		mSoundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	@Override
	public InterfaceMusic newMusic(String filename) {
		try {
			return new AndroidMusic(mAssets.openFd(filename));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + filename + "'");
		}
	}

	@Override
	public InterfaceSound newSound(String filename) {
		try {
			AssetFileDescriptor assetDescriptor = mAssets.openFd(filename);
			// SoundPool loads in the background, so a sound played right after this may be silent.
			return new AndroidSound(mSoundPool, mSoundPool.load(assetDescriptor, 0));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + filename + "'");
		}
	}
}
