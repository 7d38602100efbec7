/*
 * Robolectric tests of the title screen, which is opened through the package's launcher intent so
 * the launcher entry is checked too. setUp stores a high score of 7 and pauses the choreographer,
 * so the intro animation moves only when HelpActivityTest.idle advances the looper. Sounds are
 * observed through ShadowAssetSoundPool, and the kicker's picture is identified by the drawable
 * resource id it was created from.
 */
package jp.gr.java.conf.ktamatani.futsal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAssetSoundPool.class)
public class TitleActivityTest {
	private TitleActivity mTitle;

	@Before
	public void setUp() {
		ShadowAssetSoundPool.played.clear();
		ShadowChoreographer.setPaused(true);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putInt("SCORE", 7).commit();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("jp.gr.java.conf.ktamatani.futsal");
		// The launcher intent must resolve to TitleActivity.
		assertEquals(TitleActivity.class.getName(), launcher.getComponent().getClassName());
		mTitle = Robolectric.buildActivity(TitleActivity.class, launcher).setup().get();
	}

	private int kickerImage() {
		ImageView kicker = (ImageView) mTitle.findViewById(R.id.kicker_view);
		// Robolectric records the resource id each drawable was inflated from.
		return shadowOf(kicker.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void titleShowsHiScoreAndPlaysTheIntroKick() {
		assertEquals("HI SCORE : 7 GOAL",
				((TextView) mTitle.findViewById(R.id.score_text)).getText().toString());
		// Opening the screen plays one kick, shows kicker2 and animates the ball.
		assertEquals(Arrays.asList("kick.mp3"), ShadowAssetSoundPool.played);
		assertEquals(R.drawable.kicker2, kickerImage());
		assertNotNull(mTitle.findViewById(R.id.ball_view).getAnimation());

		// After 4000 ms the intro has ended, the plain kicker image is back and the long whistle
		// has followed.
		HelpActivityTest.idle(4000);
		assertEquals(R.drawable.kicker, kickerImage());
		assertEquals(Arrays.asList("kick.mp3", "long_whistle.mp3"), ShadowAssetSoundPool.played);
	}

	@Test
	public void tapOnTheKickerKicksAgainAtOnce() {
		HelpActivityTest.idle(4000);
		// The tap kicks again at once, without waiting for any timer.
		mTitle.findViewById(R.id.kicker_view).performClick();
		assertEquals(Arrays.asList("kick.mp3", "long_whistle.mp3", "kick.mp3"),
				ShadowAssetSoundPool.played);
		assertEquals(R.drawable.kicker2, kickerImage());
	}

	@Test
	public void startAndHelpOpenTheirScreens() {
		mTitle.findViewById(R.id.start_button).performClick();
		Intent started = shadowOf(mTitle).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// The fallback is true, so assertFalse passes only if MUTE is present and false.
		assertFalse(started.getBooleanExtra("MUTE", true));

		((CheckBox) mTitle.findViewById(R.id.mute_check)).setChecked(true);
		mTitle.findViewById(R.id.start_button).performClick();
		// Here the fallback is false, so true proves MUTE was set.
		assertTrue(shadowOf(mTitle).getNextStartedActivity().getBooleanExtra("MUTE", false));

		mTitle.findViewById(R.id.help_button).performClick();
		assertEquals(HelpActivity.class.getName(),
				shadowOf(mTitle).getNextStartedActivity().getComponent().getClassName());
	}
}
