/*
 * Robolectric shadow of SoundPool that maps each loaded sound to its mp3 asset name and appends
 * that name to played on every play, so tests can check which sounds played and in what order. The
 * static state lasts beyond a single test, so each test class clears played in setUp.
 */
package jp.gr.java.conf.ktamatani.futsal;

import android.content.res.AssetManager;
import android.media.SoundPool;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

// テスト用：アセットから読んだサウンドに名前を付け、再生をその名前で記録する
@Implements(SoundPool.class)
public class ShadowAssetSoundPool extends ShadowSoundPool {
	/**
	 * Copy-on-write and concurrent collections let tests read played while other threads add to
	 * it.
	 */
	static final List<String> played = new CopyOnWriteArrayList<String>();
	static final Map<Integer, String> names = new ConcurrentHashMap<Integer, String>();
	/**
	 * Ids start at 1 because 0 is returned when a load matches no asset.
	 */
	static final AtomicInteger ids = new AtomicInteger(1);

	@Implementation
	protected int _load(FileDescriptor fd, long offset, long length, int priority) throws IOException {
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		for (String name : assets.list("")) {
			// The loaded descriptor is matched to an asset by its start offset.
			if (name.endsWith(".mp3") && assets.openFd(name).getStartOffset() == offset) {
				int id = ids.getAndIncrement();
				names.put(id, name);
				return id;
			}
		}
		return 0;
	}

	@Implementation
	protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop,
			float rate, int playerIId) {
		// An id that was never named records null.
		played.add(names.get(soundID));
		return soundID;
	}
}
