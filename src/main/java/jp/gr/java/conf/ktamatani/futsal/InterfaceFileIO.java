/*
 * Abstracts opening asset files as streams and storing or reading integer preferences by key;
 * AndroidFileIO implements it.
 */
package jp.gr.java.conf.ktamatani.futsal;

import java.io.IOException;
import java.io.InputStream;

public interface InterfaceFileIO {
	public InputStream readAsset(String fileName) throws IOException;

	public void writePreference(String key, int setval);

	public int readPreference(String key);
}
