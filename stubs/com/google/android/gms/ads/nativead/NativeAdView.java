// Stand-in for the AdMob SDK's NativeAdView: a plain layout that only remembers its asset views.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

	private View headlineView, bodyView, callToActionView, iconView;

	public NativeAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeadlineView(View view) { headlineView = view; }

	public View getHeadlineView() { return headlineView; }

	public void setBodyView(View view) { bodyView = view; }

	public View getBodyView() { return bodyView; }

	public void setCallToActionView(View view) { callToActionView = view; }

	public View getCallToActionView() { return callToActionView; }

	public void setIconView(View view) { iconView = view; }

	public View getIconView() { return iconView; }

	/**
	 * This stub ignores the ad, while the AdMob SDK's version registers it with the view.
	 */
	public void setNativeAd(NativeAd nativeAd) {
	}
}
