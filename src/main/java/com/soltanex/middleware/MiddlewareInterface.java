package com.soltanex.middleware;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.book.hindibible.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.List;

/**
 * App-wide settings, fonts, ad slots and small helpers shared by the screens. The reading
 * settings live in the default SharedPreferences and are read back by loadSettings at start.
 */
@SuppressWarnings("deprecation")
public class MiddlewareInterface {

	private static MiddlewareInterface instance;

	// Language 0 Hindi, 1 English, 2 both; Font_color 0 day, 1 night, 2 default.
	public static int lIntlanguage = 0, Font_color = 2, lIntFontSize = 18;
	public static Typeface tf_MyriadPro, RobotoSlab, PlayfairDisplay_Regular, Lobster, GenBasR;
	// The reader's verse font picked in Settings ("fontstyle"); null while none is picked.
	public static Typeface fontStyle;

	// The app's own REST server; the system property points it elsewhere (e.g. a test server).
	public static String baseURL = System.getProperty("hindibible.baseURL", "http://127.0.0.1:8089/api/");
	// Preference keys for the signed-in account.
	public static final String responseUserid = "userid", responseUsername = "username";
	public static boolean backupClick, restoreClick;

	// Ad settings: provider "1" Google, "2" Facebook; banner types "1"/"2" ask for the big banner;
	// rowCount "0" puts no ad rows in lists.
	public static boolean bAdFree = false;
	public static String serviceProvider = "1", bannerType = "0", listAdType = "0", rowCount = "0", home_nativead = "0";
	public static AdView adView, googleBannerAd;
	public static com.facebook.ads.AdView fbBannerAd;
	public static InterstitialAd googleInterstitialAdView;

	// Links of the sports page (settings in values/plans.xml, read by loadSettings); an empty link drops its tile.
	public static String sportsnewsurl = "", sportsUrl = "", gamequizurl = "", predictfuture = "", gettarot = "", gamesurl = "";

	public static MiddlewareInterface GetInstance() {
		if (instance == null)
			instance = new MiddlewareInterface();
		return instance;
	}

	/** Reads the saved reading settings and loads the app fonts from assets/fonts. */
	public void loadSettings(Context context) {
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			lIntlanguage = prefs.getInt("language", 0);
			Font_color = prefs.getInt("fontcolor", 2);
			lIntFontSize = prefs.getInt("fontsize", 18);
			tf_MyriadPro = Typeface.createFromAsset(context.getAssets(), "fonts/MyriadPro.ttf");
			RobotoSlab = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoSlab.ttf");
			PlayfairDisplay_Regular = Typeface.createFromAsset(context.getAssets(), "fonts/PlayfairDisplay_Regular.ttf");
			Lobster = Typeface.createFromAsset(context.getAssets(), "fonts/Lobster.ttf");
			GenBasR = Typeface.createFromAsset(context.getAssets(), "fonts/GenBasR.ttf");
			String style = prefs.getString("fontstyle", "null");
			fontStyle = style.equalsIgnoreCase("defaultfont") ? tf_MyriadPro : style.equalsIgnoreCase("Playfair") ? PlayfairDisplay_Regular
					: style.equalsIgnoreCase("Lobster") ? Lobster : style.equalsIgnoreCase("robotosans") ? RobotoSlab
					: style.equalsIgnoreCase("gentium") ? GenBasR : null;
			sportsnewsurl = context.getString(R.string.sportsnewsurl);
			sportsUrl = context.getString(R.string.sportsUrl);
			gamequizurl = context.getString(R.string.gamequizurl);
			predictfuture = context.getString(R.string.predictfuture);
			gettarot = context.getString(R.string.gettarot);
			gamesurl = context.getString(R.string.gamesurl);
		} catch (Exception e) {
			Log.e("MiddlewareInterface", "loadSettings", e);
		}
	}

	private static SharedPreferences.Editor edit(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).edit();
	}

	public void setLanguage(Context context, int language) {
		lIntlanguage = language;
		edit(context).putInt("language", language).commit();
	}

	public void setFontsize(Context context, int size, int counter) {
		lIntFontSize = size;
		edit(context).putInt("fontsize", size).commit();
	}

	public void setFontColor(Context context, int color) {
		Font_color = color;
		edit(context).putInt("fontcolor", color).commit();
	}

	public void setDBVersion(Context context, int version) {
		edit(context).putInt("dbversion", version).commit();
	}

	// Speech rate and pitch are kept in hundredths: 1.5 is stored as 150.
	public void setSpeechRate(Context context, double rate) {
		edit(context).putLong("speechrate", Math.round(rate * 100)).commit();
	}

	public long getSpeechRate(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong("speechrate", 100);
	}

	public void setPitch(Context context, double pitch) {
		edit(context).putLong("pitch", Math.round(pitch * 100)).commit();
	}

	public long getPitch(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong("pitch", 100);
	}

	/** Puts a fresh Google banner into the container and requests an ad for it. */
	public static void showGoogleAd(Context context, LinearLayout layout, AdView banner, String type) {
		adView = new AdView(context);
		layout.removeAllViews();
		layout.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	public static void setGoogleBannerBigAd(Context context, LinearLayout layout, AdView banner) {
		showGoogleAd(context, layout, banner, "2");
	}

	/** Puts a fresh Facebook banner into the container and requests an ad for it. */
	public static void showFbAd(Context context, LinearLayout layout, com.facebook.ads.AdView banner, String type) {
		com.facebook.ads.AdView fbView = new com.facebook.ads.AdView(context);
		layout.removeAllViews();
		layout.addView(fbView);
		fbView.loadAd();
	}

	public static void setFbBannerBigAd(Context context, LinearLayout layout) {
		showFbAd(context, layout, fbBannerAd, "2");
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** True unless the app's process is in the foreground. */
	public static boolean isBackgroundRunning(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& process.processName.equals(context.getPackageName()))
					return false;
			}
		}
		return true;
	}

	/** Starts a short zoom in and out of the view and returns it, so callers can wait for its end. */
	public static Animator zoomAnimation(Context context, View view) {
		Animator animator = ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.2f, 1f),
				PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.2f, 1f));
		animator.setDuration(200);
		animator.start();
		return animator;
	}

	/** The footer appended to shared verses: the app's name and its store link. */
	public static String ShareString(Context context) {
		return "\n\n" + context.getApplicationInfo().loadLabel(context.getPackageManager())
				+ "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName();
	}

	/** Strings and numbers kept in the default SharedPreferences. */
	public static class SharedPreferenceUtility {

		private final SharedPreferences prefs;

		private SharedPreferenceUtility(Context context) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}

		public static SharedPreferenceUtility getInstance(Context context) {
			return new SharedPreferenceUtility(context);
		}

		public String getString(String key) {
			return prefs.getString(key, "");
		}

		public void putString(String key, String value) {
			prefs.edit().putString(key, value).commit();
		}

		public int getInt(String key) {
			return prefs.getInt(key, 0);
		}
	}
}
