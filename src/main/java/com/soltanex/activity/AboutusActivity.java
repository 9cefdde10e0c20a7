/*
 * Builds the about and support screen and wires its buttons. onCreate inflates the layout, applies
 * the shared MiddlewareInterface typeface to each label, and fills the app name, version and HTML
 * texts. Its buttons open a store page, compose mail or share text, or finish with RESULT_OK for
 * the ad-free purchase flow. Links in HTML-built labels are re-wrapped by stripUnderlines so they
 * stay clickable without underlines. makeTextViewResizable and addClickablePartTextViewResizable
 * call each other to switch a TextView between a truncated form ending in a clickable label and
 * its full text, which is kept in the view's tag. Ads come from the static MiddlewareInterface
 * state, whose bAdFree flag also decides whether the purchase views and ad reloads happen.
 */
package com.soltanex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.book.hindibible.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.inmobi.monetization.IMBanner;
import com.soltanex.BaseActivity;
import com.soltanex.iab.IapConnector;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.List;

public class AboutusActivity extends BaseActivity {

	private TextView supportText;
	private ImageView btnlogin;
	private ImageView btnmail;
	private ImageView btnfacebook;
	private ImageView btnother;
	private TextView btndeveloper;
	public  IapConnector iapConnector;
	private ImageView btnBuy;
	TextView adfree2Txt;
	private ImageView btnRestore;
	ProgressDialog progressinapp;
    List<String> nonConsumablesList;
    List<String> subsList;
    List<String> consumablesList;
    private ScrollView Scroll;
    ScrollView scroll;
    Context mContext;
    LinearLayout linearad;
    /**
     * Read from the launching intent's "flag" extra; the value 11 makes onCreate scroll to the
     * bottom once layout is done. It starts at 0, so the extra is read only while no other value
     * has been set.
     */
    int lIntflag;
    Animation share_show;
    Animation share_hide;
    View inflated_share;
    AdView adviews;
    IMBanner bannerAdView;
    com.facebook.ads.AdView fbBannerAd;
    ArrayList<List<String>> arrayListad;
    List<String> getListAds;
    /**
     * Shared middleware singleton; the code shown here goes through MiddlewareInterface's static
     * members instead.
     */
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.support);

		// One try guards the whole setup, so an exception part-way stops the wiring of the
		// remaining views and listeners but leaves the activity open with whatever was already
		// set.
		try {
			mContext = this;
	        linearad = (LinearLayout) findViewById(R.id.linear_ad);
	        if (MiddlewareInterface.bAdFree) {
	            linearad.setVisibility(View.VISIBLE);
			} else {
	            linearad.setVisibility(View.VISIBLE);
			}
			
			TextView TitleTxt1 = (TextView) findViewById(R.id.ml_title1);
			TitleTxt1.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
			TitleTxt1.setText("About us");

			btnlogin =(ImageView) findViewById(R.id.rateimg);
			btnmail=(ImageView) findViewById(R.id.refer2img);
		    btnfacebook=(ImageView) findViewById(R.id.share2img);
			btnother=(ImageView) findViewById(R.id.other2img);
			btndeveloper=(TextView) findViewById(R.id.cmpy_mail);
			supportText = (TextView) findViewById(R.id.supporttxt);
            btnBuy = (ImageView) findViewById(R.id.adfree2img);
            adfree2Txt = (TextView)findViewById(R.id.adfree2Txt);
            adfree2Txt.setTypeface(MiddlewareInterface.tf_MyriadPro);
			btnRestore = (ImageView)findViewById(R.id.restore2img);
			TextView referTxt = (TextView)findViewById(R.id.refer2Txt);
			TextView restoreTxt = (TextView)findViewById(R.id.restore2Txt);
			TextView otherTxt = (TextView)findViewById(R.id.other2Txt);
			TextView shareTxt = (TextView)findViewById(R.id.share2Txt);
			TextView rateTxt = (TextView)findViewById(R.id.rate2Txt);
			TextView developerTxt = (TextView)findViewById(R.id.developer);
			referTxt.setTypeface( MiddlewareInterface.tf_MyriadPro);
			restoreTxt.setTypeface( MiddlewareInterface.tf_MyriadPro);
			otherTxt.setTypeface( MiddlewareInterface.tf_MyriadPro);
			shareTxt.setTypeface( MiddlewareInterface.tf_MyriadPro);
            rateTxt.setTypeface( MiddlewareInterface.tf_MyriadPro);
            developerTxt.setTypeface( MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

            scroll = (ScrollView) findViewById(R.id.myscroller);

            ImageView menuicon = (ImageView) findViewById(R.id.menuicon);
            menuicon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Jumps straight to the end of the scroll content rather than opening a menu.
                    if(scroll != null) {
                        scroll.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }
            });

            share_show = AnimationUtils.loadAnimation(this, R.anim.popup_open);
            share_hide = AnimationUtils.loadAnimation(this, R.anim.popup_close);

            TextView appnameTxt = (TextView) findViewById(R.id.appnameTxt);
            appnameTxt.setTypeface( MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            TextView versionTxt = (TextView) findViewById(R.id.versionTxt);
            versionTxt.setTypeface( MiddlewareInterface.tf_MyriadPro);

            // Html.fromHtml(String) is deprecated from API 24 (N), so the flag-taking overload is
            // used there; both branches render the same bold suffix.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                appnameTxt.setText(Html.fromHtml("Hindi<b>Bible</b>", Html.FROM_HTML_MODE_LEGACY));
            } else {
                appnameTxt.setText(Html.fromHtml("Hindi<b>Bible</b>"));
            }
            versionTxt.setText("Version 6.0");
            try {
                if (lIntflag == 0) {
                    // getExtras() returns null when the intent carries no extras; the resulting
                    // exception is caught below and lIntflag stays 0. A missing "flag" key yields
                    // -1.
                    lIntflag = getIntent().getExtras().getInt("flag", -1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (lIntflag == 11) {
                // Posting defers the scroll until after the first layout pass; called directly in
                // onCreate, the ScrollView would have no measured size yet.
                scroll.post(new Runnable() {
                    @Override
                    public void run() {
                        scroll.scrollTo(0, scroll.getBottom());
                    }
                });
            }

			TextView created = (TextView) findViewById(R.id.cmpy_web);
			created.setTypeface( MiddlewareInterface.tf_MyriadPro);
			created.setText(Html.fromHtml("<a href=\"http://www.appmaker.example/\">www.appmaker.example</a> "));
			created.setClickable(true);
			// Linkify adds spans for text matching web, email and phone patterns, and
			// LinkMovementMethod is what makes the spans respond to taps. stripUnderlines runs
			// last so it sees the link spans these steps produced.
			Linkify.addLinks(created, Linkify.ALL);
			created.setMovementMethod(LinkMovementMethod.getInstance());
			stripUnderlines(created);

			TextView disclaimerTxt = (TextView) findViewById(R.id.disclaimertxt);
			disclaimerTxt.setText(Html.fromHtml("Disclaimer: The content available in the new “Play Quiz Game” is provided by Qureka " +
					"(<a href=\"https://www.qureka.com/\">https://www.qureka.com</a>). Any queries or complaints shall be directed to Qureka."));
			disclaimerTxt.setTypeface( MiddlewareInterface.tf_MyriadPro);
			disclaimerTxt.setClickable(true);
			Linkify.addLinks(disclaimerTxt, Linkify.ALL);
			disclaimerTxt.setMovementMethod(LinkMovementMethod.getInstance());
			stripUnderlines(disclaimerTxt);

			TextView mail_cmpy = (TextView) findViewById(R.id.cmpy_mail);
			mail_cmpy.setTypeface( MiddlewareInterface.tf_MyriadPro);

            mail_cmpy.setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View v) 
				{
                    // An empty recipient list leaves the address for the user to fill in the mail
                    // app.
                    String[] to = { "" };
                    String emailBody = "";

					// ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle
					// mail.
					Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                    sendIntent.putExtra(Intent.EXTRA_EMAIL,to);
					String emailApplyTo = getResources().getString(R.string.app_name) + " 6.0";
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, emailApplyTo);
                    Spanned spanned = Html.fromHtml(emailBody);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, spanned);

                    startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)));
				}
			});

            try {
                // A serviceProvider of "1" (case-insensitive) selects the Google banner and any
                // other value uses showFbAd; both render into linearad. A null serviceProvider
                // throws here, is caught, and no banner is shown.
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    MiddlewareInterface.showGoogleAd(AboutusActivity.this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                } else {
                    MiddlewareInterface.showFbAd(AboutusActivity.this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the purchase views are hidden when ad-free; the click listener below is still
            // attached.
            if (MiddlewareInterface.bAdFree) {
                btnBuy.setVisibility(View.GONE);
                adfree2Txt.setVisibility(View.GONE);
            }
			btnBuy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Returns RESULT_OK with an empty intent and closes. The result reaches a
						// caller only if this screen was started for a result, and that caller
						// starts the purchase.
						final Intent adfree = new Intent();
						setResult(Activity.RESULT_OK, adfree);
						finish();
					} catch (final Exception e) {
						e.printStackTrace();
					}
				}
			});


			Resources res = getResources();

            ImageView backimg = (ImageView) findViewById(R.id.forum_backimg);
            ImageView Dashboard = (ImageView) findViewById(R.id.forum_dashboard);
            backimg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow and the dashboard icon both go through onBackPressed, so they
                    // behave exactly like the system back key.
                    onBackPressed();
                }
            });
            Dashboard.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

			// Five values fill the support string's format arguments in order: a line break, an
			// open and close tag pair for a big bold colored heading, and an open and close tag
			// pair for bold colored text. Html.fromHtml then turns the markup into styled text.
			String supportTxt = String.format(res.getString(R.string.support), "<br/>",
					"<big><b><font color=\"#804000\">", "</font></b></big>",
					"<b><font color=\"#004300\">", "</font></b>");
			supportText.setText(Html.fromHtml(supportTxt));
			supportText.setTypeface( MiddlewareInterface.tf_MyriadPro);

			btnlogin.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View view) 
				{
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.book.hindibible"));
                    // The activity is started from the application context, which has no task of
                    // its own, so FLAG_ACTIVITY_NEW_TASK is needed.
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(viewIntent);
				}
				
			});


			btnother.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View view) 
				{
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:SOLTANEX"));
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(viewIntent);
				}
				
			});
			btnmail.setOnClickListener(new OnClickListener() 
			{
			
				@Override
				public void onClick(View v)
				{					
					String[] email = { "" };
					// Three string resources joined with HTML line breaks; the result is converted
					// to styled text before it is put into the mail intent.
					String emailBody= getString(R.string.facebooktxt1)+ "<br/><br/>" +getString(R.string.facebooktxt2)+ "<br/>" +getString(R.string.facebooktxt3);
					Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
			        sendIntent.putExtra(Intent.EXTRA_EMAIL, email);
			        String emailApplyTo = getResources().getString(R.string.app_name) + " 6.0";
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, emailApplyTo);
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
						sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailBody, Html.FROM_HTML_MODE_LEGACY));
					} else {
						sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailBody));
					}
			        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name) + " "));
					
				}
			});
			
			btnfacebook.setOnClickListener(new OnClickListener() 
			{
			
				@Override
				public void onClick(View v) 
				{
					String facebook = getString(R.string.facebooktxt1)+ "<br/><br/>" +getString(R.string.facebooktxt2)+ "<br/>" +getString(R.string.facebooktxt3) ;

					// Share targets get plain text, so the HTML is flattened by hand: tildes
					// become spaces, one fixed wrapper tag sequence and "<b/>" are dropped, and
					// "<br/>" becomes a newline. Other tags pass through unchanged. Example:
					// "A<br/><br/>B" becomes "A\n\nB".
					String filteredText = facebook.replace('~', ' ');
					filteredText = filteredText.replace("<font><strong><small>", "");
					filteredText = filteredText.replace("</small></strong></font>", "");
					filteredText = filteredText.replace("<br/>", "\n");
					filteredText = filteredText.replace("<b/>", "");

					final Intent share = new Intent();
					share.setAction(Intent.ACTION_SEND);
					share.putExtra(Intent.EXTRA_TEXT, filteredText);
					share.setType("text/plain");

					Intent chooser = Intent.createChooser(share, "Share Application " + getResources().getString(R.string.app_name) + " 6.0");
					startActivity(chooser);
				}
				
			});
			
			btndeveloper.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View view) 
				{
					// Send mail to developer
					String[] email = {"support@appmaker.example"};

					// The device model and OS release go into the feedback body so reports show
					// the device in use.
					String email_model=android.os.Build.MODEL;
					String email_sdk=android.os.Build.VERSION.RELEASE;
                    String emailBody = "I am using "+getResources().getString(R.string.app_name)+" 6.0 on an "+email_model+" running android version "+email_sdk + "<br><br><br>";

					Intent sendIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                    sendIntent.putExtra(Intent.EXTRA_EMAIL,email);
                    
                    String emailApplyTo = "Feedback:" + getResources().getString(R.string.app_name) + " 6.0";
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, emailApplyTo);
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
						sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailBody, Html.FROM_HTML_MODE_LEGACY));
					} else {
						sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailBody));
					}

                    startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name) + " "));
				}
			});
			
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Replaces each URLSpan in the view's text with a URLSpanNoUnderline over the same range and
     * URL. The cast needs the text to already be Spannable, otherwise it throws
     * ClassCastException. setText at the end makes the view redraw with the new spans.
     */
    private void stripUnderlines(TextView textView) {
		Spannable s = (Spannable)textView.getText();
		URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
		for(URLSpan span: spans) {
			int start = s.getSpanStart(span);
			int end = s.getSpanEnd(span);
			s.removeSpan(span);
			// The URL is read from the old span before the loop variable is reused to hold its
			// replacement.
			span = new URLSpanNoUnderline(span.getURL());
			s.setSpan(span, start, end, 0);
		}
		textView.setText(s);
	}
	/**
	 * Keeps URLSpan's click behavior and link color; only the underline that the base class turns
	 * on is switched off after super has set up the paint.
	 */
	private class URLSpanNoUnderline extends URLSpan {
		public URLSpanNoUnderline(String url) {
			super(url);
		}
		@Override public void updateDrawState(TextPaint paint) {
			super.updateDrawState(paint);
			paint.setUnderlineText(false);
		}
	}

	// Function to show and hide other text
    public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) 
    {
        try {
		// The full text is stored in the tag only the first time, so later collapse and expand
		// cycles restore from it instead of from already truncated text.
		if (tv.getTag() == null) {
			tv.setTag(tv.getText());
		}
		ViewTreeObserver vto = tv.getViewTreeObserver();
		// Truncation needs the laid-out line breaks, so it waits for the next global layout. The
		// listener removes itself first, so the setText calls below, which cause another layout,
		// do not run it again.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() 
			{
				String text;
				int lineEndIndex;
				ViewTreeObserver obs = tv.getViewTreeObserver();
				obs.removeGlobalOnLayoutListener(this);
				// With maxLine 0 the text is cut at the end of line one. With a positive maxLine
				// and at least that many lines, it is cut at the end of line maxLine. Otherwise
				// (for example -1) the whole text is kept. In the first two cases the cut moves
				// back by the label length minus one to make room: a line ending at 40 with "View
				// More" (9 chars) keeps 32 chars, then " View More".
				if (maxLine == 0) 
				{
					lineEndIndex = tv.getLayout().getLineEnd(0);
					text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " +expandText;
				} else if (maxLine > 0 && tv.getLineCount() >= maxLine) 
				{
					lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
					text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
				} else 
				{
					lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
					text = tv.getText().subSequence(0, lineEndIndex)+ " " + expandText;
				}

				tv.setText(text);
				tv.setMovementMethod(LinkMovementMethod.getInstance());
				// The plain string is parsed again with Html.fromHtml, and the clickable label
				// span is added on top of the result.
				tv.setText(addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText, viewMore), TextView.BufferType.SPANNABLE);               
				
			}
		});
        // Reloads the shared banner each time a view is made resizable.
        RefreshAds();
        } catch (Exception e) {
	    	  e.printStackTrace();
		}

    }

    /**
     * Wraps the first occurrence of the label in a ClickableSpan. Tapping it restores the full
     * text from the tag: with viewMore it re-runs with maxLine -1 and "View Less", otherwise it
     * collapses to 3 lines with "View More". Without the label the text is returned with no span;
     * on an exception null is returned.
     */
    private SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv, final int maxLine, final String spanableText, final boolean viewMore) 
    {        
    	SpannableStringBuilder ssbuilder = null;
    	try {
			String str = strSpanned.toString();
			ssbuilder = new SpannableStringBuilder(strSpanned);
			if (str.contains(spanableText)) 
			{
				ssbuilder.setSpan(new ClickableSpan() {

					@Override
					public void onClick(View widget) 
					{
						if (viewMore) {
							// Setting the view's own layout params requests a new layout, which
							// fires the listener added by the recursive call.
							tv.setLayoutParams(tv.getLayoutParams());
							tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
							tv.invalidate();
							makeTextViewResizable(tv, -1, "View Less", false);
						} else {
							tv.setLayoutParams(tv.getLayoutParams());
							tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
							tv.invalidate();
							makeTextViewResizable(tv, 3, "View More", true);
						}

					}
				}, str.indexOf(spanableText), str.indexOf(spanableText)+ spanableText.length(), 0);

			}
    	} catch (Exception e) {
    	e.printStackTrace();
		}
		return ssbuilder;
    }

    @Override
    public void onDestroy() {
    	try {
	            super.onDestroy();	        	      
		} catch (Exception e) {
			e.printStackTrace();
		}
    }	

    /**
     * Does nothing when ad-free. Otherwise it loads a fresh default AdRequest into the shared
     * adView, if one exists. Exceptions here are swallowed without logging.
     */
    private void RefreshAds() {
        //Refresh bottom ads
        try {
            if (MiddlewareInterface.bAdFree) {
                return;
            }

            if (MiddlewareInterface.adView != null) {
                AdRequest request;
                request = new AdRequest.
                        Builder().
                        build();

                MiddlewareInterface.adView.loadAd(request);
            }
        } catch (Exception e) {
        }
    }

	@Override
    protected void onStop() {
		try {
            super.onStop();
            // The dialog belongs to this activity's window, so it is dismissed when the activity
            // stops. Nulling the field turns a repeat stop into a no-op.
            if(progressinapp != null){
				progressinapp.dismiss();
				progressinapp = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are only logged; no request code triggers any action.
        Log.i("onActivityResult", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
    }

    @Override
    public void onBackPressed() {
        try {
            InterstitialAd googleInterstitialAdView = MiddlewareInterface.googleInterstitialAdView;
            // Back handling is wrapped so an exception during it is logged rather than crashing.
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showBanner(){
		try {
			// Opens a Custom Tab with a colored toolbar. It is pinned to the named browser package
			// when isAppInstalled finds it, and left to any handler otherwise. The application
			// context is used, so NEW_TASK is set in both branches.
			if (isAppInstalled("com.android.chrome", getApplicationContext())) {
				CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
				builder.setToolbarColor(Color.parseColor("#66bb6a"));
				CustomTabsIntent customTabsIntent = builder.build();
				customTabsIntent.intent.setPackage("com.android.chrome");
				customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				customTabsIntent.launchUrl(getApplicationContext(), Uri.parse("<a target=\"_blank\"  href=\"https://www.amazon.in/gp/product/B07CXGJKXL/ref=as_li_tl?ie=UTF8&camp=3638&creative=24630&creativeASIN=B07CXGJKXL&linkCode=as2&tag=YOUR_AFFILIATE_TAG&linkId=YOUR_LINK_ID\"><img border=\"0\" src=\"//ws-in.amazon-adsystem.com/widgets/q?_encoding=UTF8&MarketPlace=IN&ASIN=B07CXGJKXL&ServiceVersion=20070822&ID=AsinImage&WS=1&Format=_SL250_&tag=YOUR_AFFILIATE_TAG\" ></a>"));


			} else {
				CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
				builder.setToolbarColor(Color.parseColor("#66bb6a"));
				CustomTabsIntent customTabsIntent = builder.build();
				customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				customTabsIntent.launchUrl(getApplicationContext(), Uri.parse("<a target=\"_blank\"  href=\"https://www.amazon.in/gp/product/B07CXGJKXL/ref=as_li_tl?ie=UTF8&camp=3638&creative=24630&creativeASIN=B07CXGJKXL&linkCode=as2&tag=YOUR_AFFILIATE_TAG&linkId=YOUR_LINK_ID\"><img border=\"0\" src=\"//ws-in.amazon-adsystem.com/widgets/q?_encoding=UTF8&MarketPlace=IN&ASIN=B07CXGJKXL&ServiceVersion=20070822&ID=AsinImage&WS=1&Format=_SL250_&tag=YOUR_AFFILIATE_TAG\" ></a>"));

			}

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

	public boolean isPackageInstalled(String packagename, PackageManager packageManager) {
		try {
			// getPackageInfo throws NameNotFoundException for a package the PackageManager does
			// not report, which maps to false; flag 0 asks for no extra package details.
			packageManager.getPackageInfo(packagename, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
