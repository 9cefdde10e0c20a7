/*
 * Shows a grid of link tiles, each an icon with a label, and opens the tapped tile's URL in a
 * Custom Tab. onCreate reloads the shared banner and shows a banner ad. populateMenuIconsList then
 * pairs six fixed icons and labels with six URLs from MiddlewareInterface and keeps only tiles
 * whose URL is not empty. GridImageAdapter reads the three filtered lists by the same position,
 * and its click handler launches the URL and logs a Firebase Analytics select-content event. Going
 * back may show a loaded interstitial before the screen closes.
 */
package com.soltanex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.book.hindibible.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.soltanex.BaseActivity;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.List;

public class SportsActivity extends BaseActivity {
    /**
     * Indexed in step with MENU_DESC and with the order populateMenuIconsList adds URLs;
     * reordering one of the three without the others mislabels tiles.
     */
    private static final int[] MENU_ICONS = {
            R.drawable.game_player,
            R.drawable.game_play1,
            R.drawable.game_play2,
            R.drawable.game_play3,
            R.drawable.game_play4,
            R.drawable.game_play5,
    };
    private GridView gridView;
    ImageView imageback,Mpage;
    LinearLayout linearad;
    AdView adviews;
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
    /**
     * The three filtered lists are filled together and stay the same length; urlList holds all six
     * URLs, empty ones included.
     */
    private List<Integer> menuIconsList = new ArrayList<>();
    private List<String> menuIconsList_name = new ArrayList<>();
    private List<String> urlList = new ArrayList<>();
    private List<String> filteredUrlList = new ArrayList<>();
    FirebaseAnalytics firebaseAnalytics;
    private static final String[] MENU_DESC = {"Latest Cricket", "Live Cricket",
            "Play Quiz", "Predict Future", "Get Trot", "Games"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sports);
        // Runs before the view lookups because it only uses the shared MiddlewareInterface.adView,
        // not this screen's views.
        RefreshAds();
        TextView lTxtTitle = findViewById(R.id.l_title);
        lTxtTitle.setTypeface(Typeface.DEFAULT_BOLD);
        gridView = (GridView) findViewById(R.id.gridView1);
        firebaseAnalytics = FirebaseAnalytics.getInstance(SportsActivity.this);
        imageback=findViewById(R.id.title_icon);
        Mpage=findViewById(R.id.dash_board);
        linearad = (LinearLayout) findViewById(R.id.linear_ad);
        try {
            // A serviceProvider of "1" shows the Google banner in linearad, and any other value
            // takes the showFbAd path; a failure is printed and the screen still loads.
            if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                MiddlewareInterface.showGoogleAd(this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
            } else {
                MiddlewareInterface.showFbAd(this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });


        Mpage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Must run before the adapter is built, because the adapter stores these same list objects
        // and reads them on every getView.
        populateMenuIconsList();
        if (gridView != null) {
            gridView.setAdapter(new GridImageAdapter(this, menuIconsList_name, menuIconsList, filteredUrlList));
        }
    }

    private void RefreshAds() {
        try {
            // Ad-free users skip the reload. Any exception while loading is swallowed without
            // being printed.
            if (MiddlewareInterface.bAdFree == true) {
                return;
            }
            if (MiddlewareInterface.adView != null) {
                MiddlewareInterface.adView.loadAd(new AdRequest.Builder().build());
            }

        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("NotesAd");
        // The interstitial is shown only when one has been loaded and the app is not running in
        // the background; super.onBackPressed runs in every case, so the screen finishes whether
        // or not an ad appears.
        if (MiddlewareInterface.googleInterstitialAdView != null) {
            if (!(MiddlewareInterface.isBackgroundRunning(getApplicationContext()))) {
                MiddlewareInterface.googleInterstitialAdView.show(SportsActivity.this);
            }
        }
        super.onBackPressed();
    }

    private void populateMenuIconsList() {
        urlList.add(MiddlewareInterface.sportsnewsurl);
        urlList.add(MiddlewareInterface.sportsUrl);
        urlList.add(MiddlewareInterface.gamequizurl);
        urlList.add(MiddlewareInterface.predictfuture);
        urlList.add(MiddlewareInterface.gettarot);
        urlList.add(MiddlewareInterface.gamesurl);

        // Tiles whose URL is empty are dropped. The icon, name and URL are added together, so the
        // three filtered lists stay aligned and grid position i matches filteredUrlList entry i. A null
        // URL would throw here.
        for (int i = 0; i < urlList.size(); i++) {
            if (!urlList.get(i).isEmpty()) {
                menuIconsList.add(MENU_ICONS[i]);
                menuIconsList_name.add(MENU_DESC[i]);
                filteredUrlList.add(urlList.get(i));
            }
        }
    }

    private class GridImageAdapter extends BaseAdapter {
        private Context context;
        private List<Integer> imageIds;
        private List<String> descValues;
        private List<String> urls;

        public GridImageAdapter(Context context, List<String> descValues, List<Integer> imageIds, List<String> urls) {
            this.context = context;
            this.descValues = descValues;
            this.imageIds = imageIds;
            this.urls = urls;
        }

        /**
         * The tile count comes from the icon list, which has the same length as the label and URL
         * lists.
         */
        @Override
        public int getCount() {
            return imageIds.size();
        }

        /**
         * getItem and getItemId return placeholders; getView reads the lists by position directly.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is offered; the image, label and click listener are all
            // reset each time, so a reused view never keeps an earlier tile's data.
            View gridView = convertView;
            if (gridView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                gridView = inflater.inflate(R.layout.sports_grid_newitem, parent, false);
            }
            ImageView imageView = gridView.findViewById(R.id.sports_item_image);
            TextView textView = gridView.findViewById(R.id.sports_item_text);
            imageView.setImageResource(imageIds.get(position));
            textView.setText(descValues.get(position));
            // Here position indexes the filtered URL list, matching the icon and label just set.
            imageView.setOnClickListener(view -> showimage(position, urls));
            return gridView;
        }

        private void showimage(int position, List<String> urlList) {
            sportsnews(position, urlList);
        }

        /**
         * Draws the source through a clamped shader as a circle of radius half the width, centred
         * at (r, r); for a 100 by 80 bitmap r is 50, so the circle is cut off by the 80-pixel
         * height.
         */
        private Bitmap getCircleBitmap(Bitmap bitmap) {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setShader(shader);
            Canvas canvas = new Canvas(output);
            float r = bitmap.getWidth() / 2f;
            canvas.drawCircle(r, r, r, paint);
            return output;
        }

        /**
         * Returns the backing bitmap only for a BitmapDrawable; any other drawable type, such as a
         * vector, gives null.
         */
        private Bitmap getBitmapFromDrawable(int vectorDrawableResId) {
            Drawable drawable = ContextCompat.getDrawable(context, vectorDrawableResId);
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            return null;
        }

        /**
         * Builds a Custom Tab with a green toolbar; when the browser package checked below is
         * installed the intent is pinned to it, otherwise the system picks a handler. Both paths
         * launch from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set. The
         * logged ITEM_ID is the filtered position, so if the second URL is empty the "Play Quiz"
         * tile is logged as 1, not 2.
         */
        public void sportsnews(int position, List<String> urlList) {
            try {
                boolean bChromeInstalled = isAppInstalled("com.android.chrome", getApplicationContext());
                if (bChromeInstalled == true) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(Color.parseColor("#66bb6a"));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    // setFlags replaces any flags the builder put on the intent, leaving only
                    // NEW_TASK.
                    customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    customTabsIntent.launchUrl(getApplicationContext(), Uri.parse(urlList.get(position)));
                } else {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(Color.parseColor("#66bb6a"));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    customTabsIntent.launchUrl(getApplicationContext(), Uri.parse(urlList.get(position)));
                }
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, position + "");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Qureka Quiz");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Qureka Quiz");
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Qureka Quiz");
                // Logged only after a launch that did not throw; a failed launch skips the event.
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        public boolean isAppInstalled(String packageName, Context context) {
            PackageManager pm = context.getPackageManager();
            return isPackageInstalled(packageName, pm);
        }

        /**
         * getPackageInfo throws NameNotFoundException when the package is absent, which becomes
         * false; other exceptions reach the catch in sportsnews.
         */
        public boolean isPackageInstalled(String packagename, PackageManager packageManager) {
            try {
                packageManager.getPackageInfo(packagename, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }


    }
}
