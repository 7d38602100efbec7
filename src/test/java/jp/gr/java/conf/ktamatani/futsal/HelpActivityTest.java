/*
 * Robolectric test of the help screen's looping demonstration, checked by the animation attached
 * to the finger and ball views and by the finger's visibility at fixed points in time. Because the
 * choreographer is paused, animations advance only when idle moves the main looper's clock, so the
 * stage durations of 1000, 2000 and 2000 ms can be checked exactly.
 */
package jp.gr.java.conf.ktamatani.futsal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
	@Test
	public void demonstrationGoesThroughItsThreeStepsAndStartsAgain() {
		// Frames now run only when the looper clock moves, so idle alone decides how far the
		// animations have run.
		ShadowChoreographer.setPaused(true);
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		View finger = help.findViewById(R.id.helpfinger_image);
		View ball = help.findViewById(R.id.helpball_image);

		// 1: 指が動く。説明文も画面に出ている
		idle(500);
		View text = help.findViewById(R.id.help_text);
		// The explanation text must be laid out with real height and end inside the window's decor
		// view.
		assertTrue(text.getHeight() > 0 && text.getBottom() <= help.getWindow().getDecorView().getHeight());
		Animation first = finger.getAnimation();
		assertEquals(1000, first.getDuration());
		assertEquals(View.VISIBLE, finger.getVisibility());

		// 2: 指が消えてボールが転がる
		idle(1500);
		assertEquals(View.INVISIBLE, finger.getVisibility());
		assertEquals(2000, ball.getAnimation().getDuration());

		// 3: 指が戻る
		idle(2000);
		assertEquals(View.VISIBLE, finger.getVisibility());
		assertEquals(2000, finger.getAnimation().getDuration());

		// 1 に戻る
		idle(2000);
		assertEquals(1000, finger.getAnimation().getDuration());
		// The restarted first stage must carry a new Animation instance, not the one from the
		// first pass.
		assertNotSame(first, finger.getAnimation());
	}

	/** 画面のフレームを 16ms ごとに進める */
	static void idle(long millis) {
		// Each step is about one 60 Hz frame, and millis rounds up to a multiple of 16: 500 gives
		// 32 steps, 512 ms.
		for (long t = 0; t < millis; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}
}
