// Stand-in for the Facebook Audience Network AdView: an empty view; no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	public void loadAd() {
	}
}
