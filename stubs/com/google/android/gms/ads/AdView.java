// Stand-in for the AdMob SDK's AdView: an empty view; no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	public void loadAd(AdRequest request) {
	}
}
