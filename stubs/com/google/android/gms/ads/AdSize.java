// Stand-in for the AdMob SDK's AdSize: carries nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
		return new AdSize();
	}
}
