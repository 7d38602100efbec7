/*
 * Robolectric tests that play the futsal game through MainActivity's render view by stepping
 * frames by hand with mView.frame() and feeding flicks as touch events. Results are judged from
 * pixels of the 540×960 frame buffer and from the sound names that ShadowAssetSoundPool records.
 * find locates a sprite by scanning the buffer for the top-left colour of its asset image. Kickoff
 * and game-over waits run on wall-clock time, so waitForWhistle polls the whistle count with
 * sleeps before stepping. tearDown cancels the game screen's kickoff Timer so that it cannot fire
 * during the next test.
 */
package jp.gr.java.conf.ktamatani.futsal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

// 画面は 270×480：フレームバッファ（540×960）の半分
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAssetSoundPool.class, qualifiers = "w270dp-h480dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	/**
	 * Set by start, or directly in the BGM test, where mView stays null.
	 */
	private ActivityController<MainActivity> mController;
	private MainActivity mGame;
	private AndroidFastRenderView mView;

	@Before
	public void setUp() {
		ShadowAssetSoundPool.played.clear();
		// Every MediaPlayer source reports a 1000 ms duration and no preparation delay, so the BGM
		// can prepare and play under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@After
	public void tearDown() throws Exception {
		// キックオフのタイマーを次のテストに残さない
		if (mGame != null && mGame.getCurrentScreen() instanceof MainGameScreen) {
			// mTimer is private to MainGameScreen and is read by reflection.
			Timer timer = (Timer) field("mTimer");
			if (timer != null) {
				timer.cancel();
			}
		}
	}

	@Test
	public void gameLoadsEverythingAndPlaysBgmWhileResumed() throws Exception {
		// setup() runs the lifecycle through resume, unlike start(), so background music can start
		// here.
		mController = Robolectric.buildActivity(MainActivity.class).setup();
		mGame = mController.get();
		// The game screen appears only after asset loading, and this polls for at most 500 × 10 ms
		// = 5 s.
		for (int i = 0; i < 500 && !(mGame.getCurrentScreen() instanceof MainGameScreen); i++) {
			Thread.sleep(10);
		}
		assertTrue(mGame.getCurrentScreen() instanceof MainGameScreen);
		// Every public static field of Assets must be filled by loading.
		for (Field asset : Assets.class.getFields()) {
			assertNotNull(asset.getName(), asset.get(null));
		}
		assertTrue(Assets.bgm.isPlaying());
		assertTrue(Assets.bgm.isLooping());

		mController.pause();
		assertFalse(Assets.bgm.isPlaying());
	}

	@Test
	public void kickoffPutsEveryoneOnTheirSpotsAfterThreeSeconds() throws Exception {
		start(false);
		long started = System.currentTimeMillis();
		// The centre pixel (270,480) shows the kickoff image before the whistle.
		assertEquals(colour("kickoff.png"), pixel(270, 480));

		waitForWhistle(1);
		// The whistle must come close to 3 s after start.
		assertTrue(System.currentTimeMillis() - started > 2900);
		assertEquals(colour("background.png"), pixel(270, 480));
		// (245,800) is the ball image's top-left at the kickoff spot, which later tests reuse as
		// the reset position.
		assertEquals(new Point(245, 800), find("ball1.png"));
		assertEquals(new Point(235, 145), find("gk_1.png", "gk_2.png"));
		assertSpot(findCpu(1), 145, 198, 300);
		assertSpot(findCpu(2), 272, 325, 300);
		assertSpot(findCpu(3), 47, 153, 600);
		assertSpot(findCpu(4), 317, 423, 600);
	}

	@Test
	public void flickOnTheBallKicksItAtMostBallSpeed() throws Exception {
		start(false);
		// A flick before the whistle must leave the ball in place, as the check after the whistle
		// shows.
		kick(270, 825, 270, 225); // キックオフ前
		frames(5);
		waitForWhistle(1);
		// A flick pressed away from the ball is ignored as well, so the ball is unmoved and only
		// the whistle has been played.
		kick(100, 400, 100, 100); // ボールの外
		frames(5);
		assertEquals(new Point(245, 800), find("ball1.png"));
		assertEquals(Collections.singletonList("short_whistle.mp3"), ShadowAssetSoundPool.played);

		// 広げた範囲の中から上へ 600：1 フレーム 10 まで
		kick(230, 790, 230, 190);
		frames(10);
		assertEquals(new Point(245, 710), find("ball1.png", "ball2.png"));
		assertEquals("kick.mp3", lastSound());
	}

	@Test
	public void goalsCountAndMakeTheCpuFaster() throws Exception {
		start(false);
		for (int goal = 1; goal <= 4; goal++) {
			waitForWhistle(goal);
			// CPU3 はボールへ 6 フレームに 1 歩：4 点目からは 2 倍
			Point cpu3 = findCpu(3);
			frames(12);
			// Two steps in 12 frames; after the fourth goal, at the fifth kickoff, the same 12
			// frames move CPU3 4 px.
			assertEquals(2, findCpu(3).y - cpu3.y);

			shootIntoTheTopGoal();
			assertEquals("long_whistle.mp3", lastSound());
			frames(1);
			assertEquals(colour("goal.png"), pixel(270, 480));
			assertGoalsShown(goal + " GOAL!!");
			// field returns a boxed Integer, so the expected int is boxed and compared with
			// equals.
			assertEquals(goal >= 3 ? 2 : 1, field("mCpuBallSpeed"));
		}
		waitForWhistle(5);
		Point cpu3 = findCpu(3);
		frames(12);
		assertEquals(4, findCpu(3).y - cpu3.y);
	}

	@Test
	public void cpuChasesHitsBackAndBallsOffTheFieldOrOnThePost() throws Exception {
		start(false);
		waitForWhistle(1);
		// ボールのいるエリア 3 の CPU3 だけが近づく（GK はボールと同じ列）
		Point[] before = { findCpu(1), findCpu(2), findCpu(3), findCpu(4), find("gk_1.png", "gk_2.png") };
		frames(12);
		assertEquals(before[0], findCpu(1));
		assertEquals(before[1], findCpu(2));
		assertEquals(before[2].y + 2, findCpu(3).y);
		assertEquals(before[3], findCpu(4));
		assertEquals(before[4], find("gk_1.png", "gk_2.png"));

		// 右のポストへ：跳ね返って下へ
		kick(270, 825, 270, 625);
		frames(35);
		kick(270, 475, 470, 475);
		frames(16);
		// The GK has followed the ball to the right.
		assertTrue(find("gk_1.png", "gk_2.png").x > before[4].x);
		kick(430, 475, 430, 275);
		frames(28);
		assertEquals("post.mp3", lastSound());
		frames(2);
		assertEquals(new Point(405, 180), find("ball1.png", "ball2.png"));

		// 右の場外へ：キックオフ
		kick(430, 215, 630, 215);
		frames(15);
		assertEquals(colour("kickoff.png"), pixel(270, 480));
		waitForWhistle(2);
		assertEquals(new Point(245, 800), find("ball1.png"));

		// 真上へ：CPU か GK に当たり、キックの音とともに下のゴールへ戻る
		kick(270, 825, 270, 625);
		frames(1);
		int sounds = ShadowAssetSoundPool.played.size();
		// Waits up to 80 frames for any new sound, which should be the kick from a player hitting
		// the ball.
		for (int i = 0; i < 80 && ShadowAssetSoundPool.played.size() == sounds; i++) {
			frames(1);
		}
		assertEquals("kick.mp3", lastSound());
		frames(1);
		Point ball = find("ball1.png", "ball2.png");
		frames(5);
		// After the rebound the ball moves down 1 px a frame: 5 frames add 5 to y.
		assertEquals(ball.y + 5, find("ball1.png", "ball2.png").y);
	}

	@Test
	public void ownGoalEndsTheMatchAndKeepsANewRecord() throws Exception {
		start(false);
		waitForWhistle(1);
		// A goal at the top and then one at the bottom end the match with 1 goal, which is stored
		// under SCORE.
		shootIntoTheTopGoal();
		waitForWhistle(2);
		shootIntoTheBottomGoal();
		assertEquals("long_whistle.mp3", lastSound());
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(mGame).getInt("SCORE", 0));
		// The game-over image is sampled at (270,400) rather than the centre.
		assertEquals(colour("gameover.png"), pixel(270, 400));
		assertTrue(newRecordShows());

		// A fresh TitleActivity reads the stored score.
		TitleActivity title = Robolectric.buildActivity(TitleActivity.class).setup().get();
		assertEquals("HI SCORE : 1 GOAL",
				((TextView) title.findViewById(R.id.score_text)).getText().toString());
	}

	@Test
	public void restartPlaysAgainFromZeroGoalsAndEndFinishes() throws Exception {
		// The stored 5 is above the 1 this match reaches, so no new record shows and 5 stays
		// stored.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putInt("SCORE", 5).commit();
		start(false);
		waitForWhistle(1);
		shootIntoTheTopGoal();
		waitForWhistle(2);
		shootIntoTheBottomGoal();
		assertEquals(colour("gameover.png"), pixel(270, 400));
		assertFalse(newRecordShows());
		assertEquals(5, PreferenceManager.getDefaultSharedPreferences(mGame).getInt("SCORE", 0));

		// A press and release on the same point acts as a tap, here on Restart at buffer point
		// (160,632).
		kick(160, 632, 160, 632); // Restart
		frames(1);
		assertEquals(colour("kickoff.png"), pixel(270, 480));
		assertGoalsShown("0 GOAL!!");
		// The whistle count is cumulative, because played is cleared only in setUp, so the third
		// whistle is the one after the restart.
		waitForWhistle(3);
		shootIntoTheBottomGoal();
		// After the match ends the activity stays open until End is tapped.
		assertFalse(mGame.isFinishing());
		kick(380, 632, 380, 632); // End
		frames(1);
		assertTrue(mGame.isFinishing());
	}

	@Test
	public void mutedMatchPlaysNoSound() throws Exception {
		start(true);
		// A muted match plays no whistle, so this polls until the centre pixel stops showing the
		// kickoff colour, for at most 250 × 20 ms.
		for (int i = 0; i < 250 && pixel(270, 480) == colour("kickoff.png"); i++) {
			Thread.sleep(20);
			frames(1);
		}
		shootIntoTheTopGoal();
		frames(1);
		assertEquals(colour("goal.png"), pixel(270, 480));
		assertTrue(ShadowAssetSoundPool.played.isEmpty());
		assertFalse(Assets.bgm.isPlaying());
	}

	@Test
	public void framesDrawFieldPlayersBallAndGoalsAndShowThemScaled() throws Exception {
		start(false);
		waitForWhistle(1);
		// 止まったボールは 1 枚目、選手は正面の 2 コマが 20 フレームごと
		String[] players = { "gk_", "cpu1_", "cpu2_", "cpu3_", "cpu4_" };
		frames(1);
		boolean[] step = new boolean[players.length];
		for (int p = 0; p < players.length; p++) {
			step[p] = find(players[p] + "1.png") != null;
			// Exactly one of each player's two frames is on screen.
			assertTrue(step[p] ^ find(players[p] + "2.png") != null);
		}
		frames(20);
		for (int p = 0; p < players.length; p++) {
			// After 20 frames each player shows the other frame.
			assertEquals(!step[p], find(players[p] + "1.png") != null);
		}
		assertNull(find("ball2.png"));
		assertEquals(colour("background.png"), pixel(10, 10));
		assertGoalsShown("0 GOAL!!");

		// 動くボールは 2 枚目も。ボールが上に来ると CPU3 は後ろ向き
		kick(270, 825, 270, 625);
		boolean second = false;
		for (int i = 0; i < 28; i++) {
			frames(1);
			second |= find("ball2.png") != null;
		}
		assertTrue(second);
		kick(270, 545, 270, 545);
		frames(12);
		assertNotNull(find("cpu3_3.png", "cpu3_4.png"));

		// 画面があれば、フレームバッファを画面の大きさに縮めて描く
		Bitmap surface = Bitmap.createBitmap(270, 480, Bitmap.Config.ARGB_8888);
		// A holder that locks a 270×480 bitmap gives frame() a screen to draw on, and the buffer
		// is halved, so surface point (135,272) shows buffer point (270,544).
		mView.mHolder = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return new Canvas(surface);
			}
		};
		frames(1);
		assertEquals(colour("background.png"), surface.getPixel(5, 5));
		assertEquals(colour("ball1.png"), surface.getPixel(135, 272));
	}

	// ---- 操作 ----

	private void start(boolean mute) {
		// Builds the activity only through create and start, passes MUTE, and takes the render
		// view as the first child of the content frame.
		mController = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("MUTE", mute))
				.create().start();
		mGame = mController.get();
		mView = (AndroidFastRenderView) ((ViewGroup) mGame.findViewById(android.R.id.content)).getChildAt(0);
		// One frame fills the buffer before any pixel is read.
		frames(1);
	}

	private void frames(int count) {
		for (int i = 0; i < count; i++) {
			mView.frame();
		}
	}

	/** フレームバッファ座標で押して離す（画面座標はその半分） */
	private void kick(int downX, int downY, int upX, int upY) {
		// Buffer coordinates are halved into screen coordinates: (270,825) is dispatched as
		// (135,412.5).
		mView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, downX / 2f, downY / 2f, 0));
		mView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, upX / 2f, upY / 2f, 0));
	}

	/** キックオフの位置から、CPU の間を抜けて上のゴールへ */
	private void shootIntoTheTopGoal() {
		// Each frame count is meant to leave the ball near the point where the next flick is
		// pressed.
		kick(270, 825, 270, 625); // 上へ
		frames(35);
		kick(270, 475, 470, 475); // 右へ
		frames(16);
		kick(430, 475, 430, 275); // CPU2 の右を上へ
		frames(22);
		kick(430, 255, 230, 255); // 左へ
		frames(7);
		kick(360, 255, 360, 55); // ゴールへ
		frames(11);
	}

	private void shootIntoTheBottomGoal() {
		// Straight down from the kickoff spot into the player's own goal.
		kick(270, 825, 270, 1025);
		frames(10);
	}

	/** キックオフの笛を待ち、1 フレーム進める */
	private void waitForWhistle(int count) throws InterruptedException {
		// Polls for at most 5 s. count is the total number of whistles since setUp, not the number
		// of new ones.
		for (int i = 0; i < 500 && Collections.frequency(ShadowAssetSoundPool.played, "short_whistle.mp3") < count; i++) {
			Thread.sleep(10);
		}
		assertEquals(count, Collections.frequency(ShadowAssetSoundPool.played, "short_whistle.mp3"));
		// One frame so the positions after the whistle are drawn.
		frames(1);
	}

	// ---- 観察 ----

	private String lastSound() {
		// Throws if no sound has been played yet.
		return ShadowAssetSoundPool.played.get(ShadowAssetSoundPool.played.size() - 1);
	}

	private Object field(String name) throws Exception {
		Field field = MainGameScreen.class.getDeclaredField(name);
		field.setAccessible(true);
		// The current screen must be a MainGameScreen, or get fails.
		return field.get(mGame.getCurrentScreen());
	}

	private Bitmap frameBuffer() {
		// Only the AndroidGraphics implementation exposes mFrameBuffer.
		return ((AndroidGraphics) mGame.getGraphics()).mFrameBuffer;
	}

	private int pixel(int x, int y) {
		return frameBuffer().getPixel(x, y);
	}

	private int colour(String asset) throws Exception {
		// An asset's colour is taken as its top-left pixel.
		return BitmapFactory.decodeStream(mGame.getAssets().open(asset)).getPixel(0, 0);
	}

	/** その絵の色の一番上・左の点 */
	private Point find(String... assets) throws Exception {
		int[] colours = new int[assets.length];
		for (int c = 0; c < assets.length; c++) {
			colours[c] = colour(assets[c]);
		}
		// The scan runs row by row, so the index maps back by modulo and division: i = 800×540+245
		// = 432245 gives (245,800).
		int[] pixels = new int[540 * 960];
		frameBuffer().getPixels(pixels, 0, 540, 0, 0, 540, 960);
		for (int i = 0; i < pixels.length; i++) {
			for (int colour : colours) {
				if (pixels[i] == colour) {
					return new Point(i % 540, i / 540);
				}
			}
		}
		// Null when none of the colours is on screen.
		return null;
	}

	private Point findCpu(int n) throws Exception {
		// Matches any of the four images of CPU n.
		return find("cpu" + n + "_1.png", "cpu" + n + "_2.png", "cpu" + n + "_3.png", "cpu" + n + "_4.png");
	}

	private void assertSpot(Point cpu, int minX, int maxX, int y) {
		assertTrue(cpu.x >= minX && cpu.x <= maxX);
		assertEquals(y, cpu.y);
	}

	/** 画面下の得点表示が text と同じに描かれているか */
	private void assertGoalsShown(String text) throws Exception {
		// Draws the expected score strip, red 50 px text at (150,934) on the background colour,
		// then compares rows 884 to 959 (76 rows) of both bitmaps.
		Bitmap expected = Bitmap.createBitmap(540, 960, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(expected);
		canvas.drawColor(colour("background.png"));
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		paint.setTextSize(50);
		canvas.drawText(text, 150, 934, paint);
		int[] want = new int[540 * 76];
		int[] got = new int[540 * 76];
		expected.getPixels(want, 0, 540, 0, 884, 540, 76);
		frameBuffer().getPixels(got, 0, 540, 0, 884, 540, 76);
		assertArrayEquals(want, got);
	}

	private boolean newRecordShows() throws Exception {
		boolean shown = false;
		// Samples 40 frames and reports true if the mark was seen in any of them.
		for (int i = 0; i < 40; i++) {
			frames(1);
			shown |= pixel(270, 730) == colour("newstring.png");
		}
		return shown;
	}
}
