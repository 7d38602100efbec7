/*
 * Plays one sample from the shared SoundPool at equal left and right volume, priority 0, no loop,
 * normal rate.
 */
package jp.gr.java.conf.ktamatani.futsal;

import android.media.SoundPool;

public class AndroidSound implements InterfaceSound {
	int mSoundId;
	SoundPool mSoundPool;

	public AndroidSound(SoundPool soundPool, int soundId) {
		mSoundPool = soundPool;
		mSoundId = soundId;
	}

	@Override
	public void play(float volume) {
		mSoundPool.play(mSoundId, volume, volume, 0, 0, 1);
	}

	@Override
	public void dispose() {
		mSoundPool.unload(mSoundId);
	}
}
