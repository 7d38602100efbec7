/*
 * Help screen that loops a three-step animation showing a finger swipe and the ball moving, with
 * an ad banner placed in the layout. Each step attaches this activity as the animation listener,
 * and onAnimationEnd reads mHelpState to start the next step, so steps 1, 2 and 3 repeat
 * indefinitely. Because no step sets fill-after, each view snaps back to its layout position when
 * its animation ends.
 */
package jp.gr.java.conf.ktamatani.futsal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class HelpActivity extends Activity implements AnimationListener {
    private ImageView mBallView,mFingerView;
    /**
     * Holds 0 before the first step and then 1, 2 or 3 for the step currently animating;
     * onAnimationEnd branches on it.
     */
    private int mHelpState=0;
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_help);
        
        mBallView= (ImageView)findViewById(R.id.helpball_image);
        mFingerView = (ImageView)findViewById(R.id.helpfinger_image);
        
        
        // 広告の準備開始
        // (1) 広告表示用のビューを生成
        adView = new AdView(this, AdSize.SMART_BANNER, "YOUR_AD_UNIT_ID");

        // (2) 広告を置くレイアウトを取得
        LinearLayout adlayout = (LinearLayout)findViewById(R.id.adlistener);

        // (3) View に AdView を追加
        adlayout.addView(adView);
        //広告の準備完了

        setAnim1();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // (4) 広告リクエストを発行
        adView.loadAd(new AdRequest());

        super.onResume();
    }
       /** オブジェクトが破棄される直前に呼ばれ*/
    @Override
    protected void onDestroy() {
       // （5）広告を破棄
       adView.destroy();
       super.onDestroy();
    }

    private void setAnim1(){
    	AnimationSet anim=new AnimationSet(true);
   	    // Slides the finger 60 pixels to the right over one second, with no vertical movement.
   	    Animation action=new TranslateAnimation(0,60,0,0);

		anim.addAnimation(action);
   	    // The duration and interpolator set on the AnimationSet apply to its child translation.
   	    anim.setDuration(1000);
   	    anim.setInterpolator(new LinearInterpolator());
   	    anim.setAnimationListener(this);
   	    // Resets the state to 1, so when this step is restarted from step 3 the cycle begins
   	    // again.
   	    mHelpState=1;
   	    mFingerView.startAnimation(anim);
    }

    private void setAnim2(){
    	// Hides the finger while the ball travels 360 pixels right over two seconds; mHelpState
    	// goes from 1 to 2.
    	mFingerView.setVisibility(View.INVISIBLE);
    	AnimationSet anim=new AnimationSet(true);
   	    Animation action=new TranslateAnimation(0,360,0,0);

		anim.addAnimation(action);
   	    anim.setDuration(2000);
   	    anim.setInterpolator(new LinearInterpolator());
   	    anim.setAnimationListener(this);
   	    mHelpState++;
   	    mBallView.startAnimation(anim);
    }

    private void setAnim3(){
    	mFingerView.setVisibility(View.VISIBLE);
    	AnimationSet anim=new AnimationSet(true);
   	    // Start and end are both 360, so for two seconds the ball and the finger are held 360
   	    // pixels right of their layout position instead of snapping back; mHelpState goes from 2
   	    // to 3.
   	    Animation action=new TranslateAnimation(360,360,0,0);

		anim.addAnimation(action);
   	    anim.setDuration(2000);
   	    anim.setInterpolator(new LinearInterpolator());
   	    anim.setAnimationListener(this);
   	    mHelpState++;
   	    mBallView.startAnimation(anim);
   	    mFingerView.startAnimation(anim);
    }


	/**
	 * Moves through the cycle by the current state: after step 1 it starts step 2, after step 2 it
	 * starts step 3, and after step 3 it starts step 1 again.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
			if(mHelpState==1){
				setAnim2();
			}else if(mHelpState==2){
				setAnim3();
			}else if(mHelpState==3){
				setAnim1();
			}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
