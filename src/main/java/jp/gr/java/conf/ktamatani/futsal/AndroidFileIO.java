/*
 * Opens bundled asset files through the Android AssetManager and keeps integer settings in the
 * app's default shared preferences, one key per value.
 */
package jp.gr.java.conf.ktamatani.futsal;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;

public class AndroidFileIO implements InterfaceFileIO {
	AssetManager mAssets;
	SharedPreferences mSharedPref;

	public AndroidFileIO(AssetManager assets, Context context) {
		mAssets = assets;
		mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
	}

	@Override
	public InputStream readAsset(String fileName) throws IOException {
		return mAssets.open(fileName);
	}

	@Override
	public void writePreference(String key, int setval) {
		SharedPreferences.Editor editor = mSharedPref.edit();
		editor.putInt(key, setval);
		// commit() writes the change synchronously before returning; its boolean result is not
		// checked here.
		editor.commit();
	}

	@Override
	public int readPreference(String key) {
		// A key that was never written reads back as 0, so callers cannot tell "unset" from a
		// stored zero.
		return mSharedPref.getInt(key, 0);
	}
}
