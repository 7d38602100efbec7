/*
 * Starts the game on a LoadingScreen, passing the intent's MUTE extra, which defaults to false
 * when absent.
 */
package jp.gr.java.conf.ktamatani.futsal;

public class MainActivity extends AndroidGame {
	@Override
	public AbstractScreen getStartScreen() {
		boolean isMute = getIntent().getBooleanExtra("MUTE", false);
		return new LoadingScreen(this, this, isMute);
	}
}
