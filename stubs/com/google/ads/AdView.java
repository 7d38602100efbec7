// Stand-in for the AdMob banner view: an empty View that shows no ad and calls no server.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	// 広告は出さないので場所も取らない（View の既定では残りの高さを全部取ってしまう）
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	/**
	 * Does nothing here, while AdMob's loadAd requests an ad.
	 */
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
