// Stand-in for the AdMob SDK's InterstitialAd: never loads, so no instance ever exists.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;

public abstract class InterstitialAd {

	public abstract void show(Activity activity);
}
