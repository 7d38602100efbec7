/*
 * Runs the title screen of a futsal game. It shows the saved high score and a banner ad, opens the
 * game or the help screen from two buttons, and plays a kick animation. The kick animation runs in
 * two phases chained through onAnimationEnd and the mAnimState field. Both sounds are loaded into
 * one SoundPool in onCreate and unloaded in onDestroy.
 */
package jp.gr.java.conf.ktamatani.futsal;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;

public class TitleActivity extends Activity implements OnClickListener,
		AnimationListener {

	private Button mStartButton;
	private Button mHelpButton;
	private ImageView mKickerView;
	/**
	 * Phase of the kick animation: 0 is idle, 1 means the ball is flying out, and 2 means it is
	 * returning; onAnimationEnd reads it to decide what runs next.
	 */
	private int mAnimState = 0;
	private TextView mScoreText;
	private SoundPool mSoundPool;
	/**
	 * Sample ids returned by setSound, or -1 when the asset could not be opened.
	 */
	private int mKickId, mWhistleId;

	private AdView adView;
	private CheckBox mMuteCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		mStartButton = (Button) findViewById(R.id.start_button);
		mStartButton.setOnClickListener(this);

		mHelpButton = (Button) findViewById(R.id.help_button);
		mHelpButton.setOnClickListener(this);

		mKickerView = (ImageView) findViewById(R.id.kicker_view);
		mKickerView.setOnClickListener(this);

		mScoreText = (TextView) findViewById(R.id.score_text);
		mMuteCheck = (CheckBox)findViewById(R.id.mute_check);

		// アドモブバナーを設定します。
		adView = new AdView(this, AdSize.SMART_BANNER, "YOUR_AD_UNIT_ID");
		LinearLayout layout = (LinearLayout) findViewById(R.id.adlistener);
		layout.addView(adView);

		// The pool allows up to 20 streams at once on the music stream, and it must exist before
		// the setSound calls below.
		mSoundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);

		mKickId = setSound("kick.mp3");
		mWhistleId = setSound("long_whistle.mp3");

		// Passing true delays the first kick by one second after the screen is built.
		setKickAnimation(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.loadAd(new AdRequest());

		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The score is read on every resume, so a score saved while another screen was open
		// appears on return; it is 0 when no score has been stored.
		int score = preference.getInt("SCORE", 0);
		mScoreText.setText(getString(R.string.hiscore) + String.valueOf(score)
				+ " GOAL");
	}

	@Override
	protected void onDestroy() {
		adView.destroy(); // アドモブの終了処理
		mSoundPool.unload(mKickId);
		mSoundPool.unload(mWhistleId);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		if (v == mStartButton) {
			intent = new Intent(TitleActivity.this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
			// The checkbox state goes to the game screen under the key "MUTE".
			intent.putExtra("MUTE", mMuteCheck.isChecked());
			startActivity(intent);
		} else if (v == mHelpButton) {
			intent = new Intent(TitleActivity.this, HelpActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
			startActivity(intent);
		} else if (v == mKickerView) {
			// A tap restarts the kick with no delay, even during a running animation, which sets
			// mAnimState back to 1.
			setKickAnimation(false);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The outward flight has ended, so start the return flight.
		if (mAnimState == 1) {

			ImageView ballImage = (ImageView)findViewById(R.id.ball_view);

			// アニメーションを作成します
			AnimationSet animSet = new AnimationSet(true);

			// アニメーションを定義します（AnimationSetオブジェクトにAnimationオブジェクトを追加することで複数のアニメーションを組み合わせることができます）

			// 縮小のアニメーション
			ScaleAnimation scaleAnim = new ScaleAnimation(1 * 40, 0.05F * 40,
					1 * 40, 0.05F * 40);
			// The ball shrinks from 40 times (1 × 40) to 2 times (0.05 × 40) its size, the reverse
			// of the outward growth.
			animSet.addAnimation(scaleAnim);

			float centerX = getWindowManager().getDefaultDisplay().getWidth() * 2 * -1;
			// On a 480 by 800 display the offsets are -960 and -1600, and the ball moves back from
			// there to a quarter of each (-240, -400).
			float centerY = getWindowManager().getDefaultDisplay().getHeight() * 2 * -1;

			// 移動のアニメーション
			TranslateAnimation translateAnim = new TranslateAnimation(centerX, centerX/4,
					centerY, centerY/4);
			animSet.addAnimation(translateAnim);

			// 直線で動くようにします。
			animSet.setInterpolator(new LinearInterpolator());

			// 実行時間を設定します。ミリ秒単位で指定します。（1秒の場合は1000ミリ秒）
			animSet.setDuration(1000);

			// This listener brings the end of this phase back into this method, in the state 2
			// branch.
			animSet.setAnimationListener(this);

			ballImage.startAnimation(animSet);
			mAnimState = 2;
		} else if (mAnimState == 2) {
			// The return has ended: restore the kicker image, blow the whistle and go back to
			// idle.
			mKickerView.setImageResource(R.drawable.kicker);
			mSoundPool.play(mWhistleId, 1f, 1f, 0, 0, 1f);
			mAnimState = 0;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 * Swaps in the kicking image and grows the ball from 1 to 40 times its size. At the same time
	 * it moves the ball from its place to twice the display size up and to the left, then plays
	 * the kick sound and enters phase 1.
	 */
	private void setKickAnimation(boolean flag) {
		mKickerView.setImageResource(R.drawable.kicker2);
		ImageView ballImage = (ImageView)findViewById(R.id.ball_view);

		// アニメーションを作成します
		AnimationSet animSet = new AnimationSet(true);

		// アニメーションを定義します（AnimationSetオブジェクトにAnimationオブジェクトを追加することで複数のアニメーションを組み合わせることができます）

		// 拡大のアニメーション
		ScaleAnimation scaleAnim = new ScaleAnimation(1, 1 * 40, 1, 1 * 40);
		animSet.addAnimation(scaleAnim);

		float centerX = getWindowManager().getDefaultDisplay().getWidth() * 2 * -1;
		float centerY = getWindowManager().getDefaultDisplay().getHeight() * 2 * -1;

		// 移動のアニメーション
		TranslateAnimation translateAnim = new TranslateAnimation(0, centerX,
				0, centerY);
		animSet.addAnimation(translateAnim);
		// 実行時間を設定します。ミリ秒単位で指定します。（1秒の場合は1000ミリ秒）
		animSet.setDuration(1000);

		// 直線で動くようにします。
		animSet.setInterpolator(new LinearInterpolator());

		// ボタンが押された場合は即実行します。
		if (flag) {
			animSet.setStartOffset(1000);
		}

		animSet.setAnimationListener(this);

		ballImage.startAnimation(animSet);
		// The sound plays at once, even when the animation start is delayed by 1000 ms.
		mSoundPool.play(mKickId, 1f, 1f, 0, 0, 1f);
		mAnimState = 1;
	}

	/**
	 * Loads an asset file into the pool and returns the sample id, or -1 if opening the file
	 * throws IOException.
	 */
	private int setSound(String filename) {
		int num = -1;
		try {
			// サウンドファイルの指定
			AssetFileDescriptor afd = getAssets().openFd(filename);
			// サウンドのロード
			num = mSoundPool.load(afd, 0);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return num;
	}

}
