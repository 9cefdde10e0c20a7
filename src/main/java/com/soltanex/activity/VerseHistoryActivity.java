/*
 * Shows the stored verse-of-the-day history in a list and lets the user select rows and then open,
 * delete or share them from an expandable floating action menu. onCreate loads the history from
 * DataBaseHelper into four parallel lists that share one index per row, builds the adapter and
 * wires every listener. The selection the adapter keeps drives the menu: row clicks open or close
 * it, and handleImageShare hides the share action when more than one row is selected. gotoVerse
 * and menushareUsage both turn a selected row's reference text into book, chapter and verse
 * numbers. Deletion removes the rows from the database and then rebuilds the lists through
 * setAdapter.
 */
package com.soltanex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.book.hindibible.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.inmobi.monetization.IMBanner;
import com.soltanex.BaseActivity;
import com.soltanex.adapter.VerseHistoryApdater;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;

/**
 * Whether the menu is open is tracked in two ways: by isAllFabsVisible, and by comparing a
 * button's current animation object with animationfab_open or animationfab_close.
 */
public class VerseHistoryActivity extends BaseActivity {
	ListView listview = null;
	/**
	 * bookNameList, verseList, verseListeng and dateList are parallel: index i in each describes
	 * the same history row, so they must always be filled and rebuilt together.
	 */
	ArrayList<String> bookNameList;
	ArrayList<String> verseList;
	ArrayList<String> verseListeng;
	ArrayList<String> dateList;
	/**
	 * Tells onBackPressed whether to clear the selection instead of showing an interstitial ad;
	 * onResume and onBackPressed reset it to false.
	 */
	Boolean animationvisibleCheck = false;
	int current_Pos = -1;
	private DataBaseHelper db;
	LinearLayout linearad;
	AdView adviews;
	VerseHistoryApdater adapter;

	IMBanner bannerAdView;
	RelativeLayout actionBar;
	FloatingActionButton expandedFAB ,fabGotoVerse, fabDelete, fabShare;
	RelativeLayout gotoVerseLayout,deleteLayout,shareLayout;
	TextView gotoVerseTV,deleteTV, shareTV;
	/**
	 * True while the goto, delete and share actions are expanded; the expandedFAB click handler
	 * flips it to choose between opening and closing.
	 */
	Boolean isAllFabsVisible = false;

	/**
	 * Loaded once in onCreate and reused, so identity checks such as fabDelete.getAnimation() ==
	 * animationfab_close can tell which of the two ran last.
	 */
	Animation animationfab_open, animationfab_close ;
	/**
	 * Static, so shared by every instance: menushareUsage writes book, chapter and verse, and
	 * Others_share reads them into the extras for the image screen.
	 */
	static int book;
	static int chapter;
	static int verse;
	MiddlewareInterface AMI;
	/**
	 * Obtains the MiddlewareInterface instance at construction time, before onCreate runs.
	 */
	public VerseHistoryActivity() {
		super();
		AMI=MiddlewareInterface.GetInstance();
	}
	/**
	 * Everything after setContentView runs inside one try block, so any exception while binding
	 * views or loading data is printed and the rest of the setup is skipped.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_of_verse);
		try {
			listview = (ListView) findViewById(R.id.verseListview);
			final ImageView imgviewback = (ImageView) findViewById(R.id.imgviewback);
			final ImageView actionOverFlow = (ImageView) findViewById(R.id.mainpage);
			gotoVerseLayout = (RelativeLayout) findViewById(R.id.chapter_layout);
			deleteLayout = (RelativeLayout) findViewById(R.id.notes_layout);
			shareLayout = (RelativeLayout) findViewById(R.id.bmark_layout);
			fabGotoVerse = (FloatingActionButton) findViewById(R.id.gotoverseFAB);
			gotoVerseTV = (TextView) findViewById(R.id.gotoverseTV);
			fabDelete = (FloatingActionButton) findViewById(R.id.deleteFAB);
			deleteTV = (TextView) findViewById(R.id.deleteTV);
			fabShare = (FloatingActionButton) findViewById(R.id.shareFAB);
			expandedFAB =(FloatingActionButton) findViewById(R.id.expandedFAB);
			shareTV = (TextView) findViewById(R.id.shareTV);

			TextView veseofDay = (TextView) findViewById(R.id.txtnotes);
			veseofDay.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
			// Language codes 0 and 2 get the Devanagari title; any other code gets the English
			// one.
			if(MiddlewareInterface.lIntlanguage==0 || MiddlewareInterface.lIntlanguage==2)
			{
				veseofDay.setText("पवित्र बाइबल");
			}else{
				veseofDay.setText("Verse of the Day");
			}

			
			// The open and close animations are loaded before any listener can fire, since
			// openFAB, closeFAB and the identity checks all depend on them.
			animationfab_open = AnimationUtils.loadAnimation(getApplicationContext(),
					 R.anim.fab_open);
			animationfab_close = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.fab_close);

			expandedFAB.setImageResource(R.drawable.add_plus_btn);

			verseList = new ArrayList<String>();
			verseListeng = new ArrayList<String>();
			bookNameList = new ArrayList<String>();
			dateList = new ArrayList<String>();
			db = new DataBaseHelper(this);
			actionBar = (RelativeLayout) findViewById(R.id.actionBar);

			imgviewback.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});

			actionOverFlow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});

			// Font_color 0 is the light theme and 1 the dark theme; under the dark theme the
			// action bar also turns black.
			if(MiddlewareInterface.Font_color==0){
				veseofDay.setTextColor(ContextCompat.getColor(this, R.color.text_blue));
			}
			if(MiddlewareInterface.Font_color==1){
				actionBar.setBackgroundColor(Color.BLACK);
				veseofDay.setTextColor(ContextCompat.getColor(this,R.color.text_blue));
			}
			findViewById(R.id.view);

			// Each history row is a list of strings: element 0 is the date, element 1 the verse
			// text (copied into both verse lists) and element 2 the reference such as "Book 3:16".
			ArrayList<ArrayList<String>> arrayList = db.getDailyVerseHistroy();

			for(int i=0;i<arrayList.size();i++){
				dateList.add(arrayList.get(i).get(0));
				verseList.add(arrayList.get(i).get(1));
				verseListeng.add(arrayList.get(i).get(1));
				bookNameList.add(arrayList.get(i).get(2));
			}


			 // The adapter receives the same list objects the activity keeps, so positions
			 // reported by the adapter index straight into bookNameList, verseList and dateList.
			 adapter=new VerseHistoryApdater(
					VerseHistoryActivity.this, verseList,verseListeng,bookNameList,dateList);
			listview.setAdapter(adapter);

			// Hides the main button once the user scrolls past the first ten rows and brings it
			// back when the list reaches its top.
			listview.setOnScrollListener(new AbsListView.OnScrollListener() {

				private int lastFirstVisibleItem = 0;
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}


				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// Past row 10 the main button is hidden and made unclickable, and closeFAB
					// collapses any open actions so none are left floating without it.
					if (firstVisibleItem > 10 && expandedFAB.getVisibility() == View.VISIBLE) {
						try {
							if (expandedFAB != null) {
								expandedFAB.setVisibility(View.GONE);
								expandedFAB.setClickable(false);
								expandedFAB.startAnimation(animationfab_open);
								expandedFAB.setVisibility(View.GONE);
								closeFAB();
							}
						} catch (Exception e) {
							// Exceptions here are rethrown unchecked, so an error in this listener
							// propagates out of the scroll callback instead of being printed.
							throw new RuntimeException(e);
						}
					}
					if (firstVisibleItem < -5 && expandedFAB.getVisibility() != View.VISIBLE) {
						try {
							if (expandedFAB != null) {
								expandedFAB.setVisibility(View.VISIBLE);
								expandedFAB.setClickable(true);
								expandedFAB.startAnimation(animationfab_open);
								expandedFAB.setVisibility(View.VISIBLE);
								closefloating();
							}
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					}
					// canScrollVertically(-1) is false only at the very top; there the main button
					// is always shown, and if it had been hidden the actions are also closed so
					// the menu starts collapsed.
					if (!listview.canScrollVertically(-1)) {
						try {
							if (expandedFAB != null) {
								if(expandedFAB.getVisibility()==View.GONE)
								{
									expandedFAB.setVisibility(View.VISIBLE);
									expandedFAB.setClickable(true);
									expandedFAB.setVisibility(View.VISIBLE);
									closefloating();
								}else{
									expandedFAB.setVisibility(View.VISIBLE);
									expandedFAB.setClickable(true);
									expandedFAB.setVisibility(View.VISIBLE);
								}
							}
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					}

				}
			});

			if (MiddlewareInterface.Font_color == 0) {
				listview.setBackgroundColor(Color.parseColor("#FFFFFF"));
			} else if (MiddlewareInterface.Font_color == 1) {
				listview.setBackgroundColor(Color.parseColor("#000000"));
			}

			linearad = (LinearLayout)findViewById(R.id.linear_ad);

			try{
				// A serviceProvider of "1" loads a Google banner into linearad; any other value
				// loads a Facebook banner. A failure only prints the trace and leaves the ad
				// container empty.
				if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
					MiddlewareInterface.showGoogleAd(VerseHistoryActivity.this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
				} else {
					MiddlewareInterface.showFbAd(VerseHistoryActivity.this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			gotoVerseLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if(gotoVerseLayout.getVisibility() == View.VISIBLE){
							gotoVerse();
							closeFAB();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// Toggles the action menu. Opening plays the open animation and turns the plus icon
			// 315 degrees about its centre; closing turns it from 180 back to 0. setFillAfter
			// keeps the final angle once the 200 ms linear rotation ends.
			expandedFAB.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!isAllFabsVisible) {

						openFAB();
						expandedFAB.setVisibility(View.VISIBLE);
						expandedFAB.setClickable(true);
						expandedFAB.startAnimation(animationfab_open);
						expandedFAB.setVisibility(View.VISIBLE);
						final RotateAnimation rotate=new RotateAnimation(0,315, Animation.RELATIVE_TO_SELF, 0.5f
								,Animation.RELATIVE_TO_SELF,0.5f);
						rotate.setDuration(200);
						rotate.setFillAfter(true);
						rotate.setInterpolator(new LinearInterpolator());
						expandedFAB.startAnimation(rotate);
						isAllFabsVisible = true;
					} else {
						closefloating();
						final RotateAnimation rotate=new RotateAnimation(180,0, Animation.RELATIVE_TO_SELF, 0.5f
								,Animation.RELATIVE_TO_SELF,0.5f);
						rotate.setDuration(200);
						rotate.setFillAfter(true);
						rotate.setInterpolator(new LinearInterpolator());
						expandedFAB.startAnimation(rotate);
						isAllFabsVisible = false;
					}

				}
			});

			// Each action first checks that at least one row is selected and otherwise shows a
			// "Please Select Verse" toast, so gotoVerse, Deleteverse and menushareUsage never run
			// with an empty selection from these buttons.
			fabGotoVerse.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if(adapter.getSelectedIds().size() != 0){
							gotoVerse();
							closeFAB();

						}else{
							Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			gotoVerseTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if(adapter.getSelectedIds().size() != 0){
							gotoVerse();
							closeFAB();

						}else{
							Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// Deletion asks for confirmation in Deleteverse; closeFAB runs straight away, without
			// waiting for the dialog answer.
			deleteLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						if(adapter.getSelectedIds().size() != 0){
							Deleteverse();
							closeFAB();

						}else{
							Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			fabDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if(adapter.getSelectedIds().size() != 0){
							Deleteverse();
							closeFAB();

						}else{
							Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			deleteTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if(adapter.getSelectedIds().size() != 0){
							Deleteverse();
							closeFAB();

						}else{
							Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// Sharing leaves the menu open, unlike goto and delete, which call closeFAB after
			// their action.
			shareLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if(adapter.getSelectedIds().size() != 0){
							menushareUsage();
						}else {
							Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			expandedFAB.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!isAllFabsVisible) {

						openFAB();
						expandedFAB.setVisibility(View.VISIBLE);
						expandedFAB.setClickable(true);
						expandedFAB.startAnimation(animationfab_open);
						expandedFAB.setVisibility(View.VISIBLE);
						final RotateAnimation rotate=new RotateAnimation(0,315, Animation.RELATIVE_TO_SELF, 0.5f
								,Animation.RELATIVE_TO_SELF,0.5f);
						rotate.setDuration(200);
						rotate.setFillAfter(true);
						rotate.setInterpolator(new LinearInterpolator());
						expandedFAB.startAnimation(rotate);
						isAllFabsVisible = true;
					} else {
						closefloating();
						final RotateAnimation rotate=new RotateAnimation(180,0, Animation.RELATIVE_TO_SELF, 0.5f
								,Animation.RELATIVE_TO_SELF,0.5f);
						rotate.setDuration(200);
						rotate.setFillAfter(true);
						rotate.setInterpolator(new LinearInterpolator());
						expandedFAB.startAnimation(rotate);
						isAllFabsVisible = false;
					}

				}
			});

			fabShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {

					if(adapter.getSelectedIds().size() != 0){
						menushareUsage();
					}else{
						Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
			});
			shareTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
					if(adapter.getSelectedIds().size() != 0){
						menushareUsage();
					}else{
						Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
					}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			imgviewback.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

			actionOverFlow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

			gotoVerseLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
					if(adapter.getSelectedIds().size() != 0){
						gotoVerse();
						closeFAB();

					}else{
						Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
			});

		// A row click toggles that row's selection and then syncs the menu with the new selection
		// count.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				try {
					adapter.notifyDataSetChanged();
					// The selection is read back right after the toggle, so the count passed to
					// handleImageShare already includes this click.
					adapter.toggleSelection(pos,1);
					final SparseBooleanArray checkselection = adapter.getSelectedIds();

					try{
						int selectedItemCount = checkselection.size();
						handleImageShare(selectedItemCount);
					}catch (Exception e){
						e.printStackTrace();
					}

					// With at least one row selected, the menu is expanded only when fabDelete's
					// last animation was the close animation; this avoids replaying the open
					// animation on every further selection.
					if(checkselection.size()>=1) {
						if(fabDelete.getAnimation() == animationfab_close){
							openFAB();
							expandedFAB.setVisibility(View.VISIBLE);
							expandedFAB.setClickable(true);
							expandedFAB.startAnimation(animationfab_open);
							expandedFAB.setVisibility(View.VISIBLE);
							final RotateAnimation rotate=new RotateAnimation(0,315, Animation.RELATIVE_TO_SELF, 0.5f
									,Animation.RELATIVE_TO_SELF,0.5f);
							rotate.setDuration(200);
							rotate.setFillAfter(true);
							rotate.setInterpolator(new LinearInterpolator());
							expandedFAB.startAnimation(rotate);
							isAllFabsVisible = true;
						}
					} else if(checkselection.size()==0) {

						// When the last selection is cleared, the menu closes unless it already
						// ended on the close animation, and isAllFabsVisible is reset so the next
						// main-button click opens it again.
						if(fabDelete.getAnimation() != animationfab_close){
							closefloating();
							final RotateAnimation rotate=new RotateAnimation(180,0, Animation.RELATIVE_TO_SELF, 0.5f
									,Animation.RELATIVE_TO_SELF,0.5f);
							rotate.setDuration(200);
							rotate.setFillAfter(true);
							rotate.setInterpolator(new LinearInterpolator());
							expandedFAB.startAnimation(rotate);
							isAllFabsVisible = false;
						}


					} else if (fabGotoVerse.getVisibility() == View.VISIBLE) {

							fabGotoVerse.setVisibility(View.GONE);
							gotoVerseTV.setVisibility(View.GONE);
							gotoVerseLayout.setVisibility(View.INVISIBLE);
							deleteLayout.setVisibility(View.INVISIBLE);
							shareLayout.setVisibility(View.INVISIBLE);
							fabGotoVerse.setClickable(false);
							gotoVerseTV.setClickable(false);
							fabGotoVerse.setVisibility(View.GONE);
							gotoVerseTV.setVisibility(View.GONE);
							expandedFAB.setVisibility(View.GONE);
							gotoVerseLayout.setVisibility(View.INVISIBLE);
							deleteLayout.setVisibility(View.GONE);
							shareLayout.setVisibility(View.GONE);
							fabDelete.setVisibility(View.GONE);
							deleteTV.setVisibility(View.GONE);
							fabShare.setVisibility(View.GONE);
							shareTV.setVisibility(View.GONE);
							fabGotoVerse.setClickable(false);
							gotoVerseTV.setClickable(false);
							expandedFAB.setClickable(false);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	

	/**
	 * Reloads the history from the database after deletion and installs a new adapter. dateList,
	 * verseList and bookNameList are replaced by new list objects, while verseListeng is passed in
	 * as it stands.
	 */
	private void setAdapter() {

		try {
			ArrayList<ArrayList<String>> arrayList = db.getDailyVerseHistroy();

			verseList = new ArrayList<String>();
			bookNameList = new ArrayList<String>();
			dateList = new ArrayList<String>();


			for (int i = 0; i < arrayList.size(); i++) {
				dateList.add(arrayList.get(i).get(0));
				verseList.add(arrayList.get(i).get(1));
				bookNameList.add(arrayList.get(i).get(2));
			}

			adapter = new VerseHistoryApdater(
					VerseHistoryActivity.this, verseList, verseListeng, bookNameList, dateList);
			listview.setAdapter(adapter);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		/**
		 * Result code 111 closes this screen whatever the request code was, so a launched activity
		 * can finish both itself and this history list.
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == 111){
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Makes all three actions and their labels visible, animates them in and makes them clickable;
	 * every open path in this class goes through here.
	 */
	private void openFAB() {
		try {
			gotoVerseLayout.setVisibility(View.VISIBLE);
			deleteLayout.setVisibility(View.VISIBLE);
			shareLayout.setVisibility(View.VISIBLE);
			fabGotoVerse.setVisibility(View.VISIBLE);
			gotoVerseTV.setVisibility(View.VISIBLE);
			fabDelete.setVisibility(View.VISIBLE);
			deleteTV.setVisibility(View.VISIBLE);
			fabShare.setVisibility(View.VISIBLE);
			shareTV.setVisibility(View.VISIBLE);
			fabGotoVerse.startAnimation(animationfab_open);
			gotoVerseTV.startAnimation(animationfab_open);
			fabDelete.startAnimation(animationfab_open);
			deleteTV.startAnimation(animationfab_open);
			fabShare.startAnimation(animationfab_open);
			shareTV.startAnimation(animationfab_open);
			fabGotoVerse.setClickable(true);
			gotoVerseTV.setClickable(true);
			fabDelete.setClickable(true);
			deleteTV.setClickable(true);
			fabShare.setClickable(true);
			shareTV.setClickable(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sharing takes a single row, so share is hidden once more than one row is selected. Example:
	 * selecting a second row gives a count of 2, and if share last played the open animation it is
	 * animated out, made unclickable and its layout set to GONE. Going back to one row restores
	 * it, but only if goto is still open, which keeps share from reappearing while the whole menu
	 * is closed.
	 */
	public void handleImageShare(int selectedItemCount) {
		try {
			if (selectedItemCount > 1 && fabShare.getAnimation() == animationfab_open) {
				fabShare.startAnimation(animationfab_close);
				shareTV.startAnimation(animationfab_close);

				fabShare.setClickable(false);
				shareTV.setClickable(false);
				shareLayout.setVisibility(View.GONE);
			} else if (selectedItemCount == 1 && fabShare.getAnimation() == animationfab_close && fabGotoVerse.getAnimation() == animationfab_open) {
				fabShare.startAnimation(animationfab_open);
				shareTV.startAnimation(animationfab_open);

				fabShare.setClickable(true);
				shareTV.setClickable(true);
				shareLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

		/**
		 * Does nothing in ad-free mode; otherwise reloads the shared banner with a new request.
		 * Any exception is swallowed without logging.
		 */
		private void RefreshAds() {
			try {

				if(MiddlewareInterface.bAdFree){
					return;
				}
				if(MiddlewareInterface.adView!=null)
					MiddlewareInterface.adView.loadAd(new AdRequest.Builder().build());
			} catch (Exception e) {
			}


		}

	/**
	 * Runs the same steps as closeFAB: animates every action out, then hides and disables the
	 * buttons, labels and layouts. The layouts become INVISIBLE and keep their space, while the
	 * buttons and labels become GONE.
	 */
	private void closefloating(){
		try {
			fabGotoVerse.startAnimation(animationfab_close);
			gotoVerseTV.startAnimation(animationfab_close);
			fabDelete.startAnimation(animationfab_close);
			deleteTV.startAnimation(animationfab_close);
			fabShare.startAnimation(animationfab_close);
			shareTV.startAnimation(animationfab_close);

			gotoVerseLayout.setVisibility(View.INVISIBLE);
			deleteLayout.setVisibility(View.INVISIBLE);
			shareLayout.setVisibility(View.INVISIBLE);
			fabGotoVerse.setVisibility(View.GONE);
			gotoVerseTV.setVisibility(View.GONE);
			fabDelete.setVisibility(View.GONE);
			deleteTV.setVisibility(View.GONE);
			fabShare.setVisibility(View.GONE);
			shareTV.setVisibility(View.GONE);
			fabGotoVerse.setClickable(false);
			gotoVerseTV.setClickable(false);
			fabDelete.setClickable(false);
			deleteTV.setClickable(false);
			fabShare.setClickable(false);
			shareTV.setClickable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Collapses the menu. It does not change isAllFabsVisible, so callers that need the main
	 * button's toggle state to match must set that flag themselves.
	 */
	private void closeFAB(){
		try {
			fabGotoVerse.startAnimation(animationfab_close);
			gotoVerseTV.startAnimation(animationfab_close);
			fabDelete.startAnimation(animationfab_close);
			deleteTV.startAnimation(animationfab_close);
			fabShare.startAnimation(animationfab_close);
			shareTV.startAnimation(animationfab_close);

			gotoVerseLayout.setVisibility(View.INVISIBLE);
			deleteLayout.setVisibility(View.INVISIBLE);
			shareLayout.setVisibility(View.INVISIBLE);
			fabGotoVerse.setVisibility(View.GONE);
			gotoVerseTV.setVisibility(View.GONE);
			fabDelete.setVisibility(View.GONE);
			deleteTV.setVisibility(View.GONE);
			fabShare.setVisibility(View.GONE);
			shareTV.setVisibility(View.GONE);
			fabGotoVerse.setClickable(false);
			gotoVerseTV.setClickable(false);
			fabDelete.setClickable(false);
			deleteTV.setClickable(false);
			fabShare.setClickable(false);
			shareTV.setClickable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Opens the reader at the selected verse. It sorts the selected positions, takes the reference
	 * text of the last one visited, splits it into book name, chapter and verse, maps the name to
	 * a 1-based index in the BookHin array, and starts BibleDetailActivity with request code 111.
	 */
	private void gotoVerse() {
		try {
			String[] book_index = getResources().getStringArray(R.array.BookHin);
			final SparseBooleanArray checkselection = adapter.getSelectedIds();
			String str = "";
			// Builds a "~"-separated string of the selected positions, for example "7~2~" for rows
			// 2 and 7, which listsorting turns into the ascending array [2, 7].
			for (int i = checkselection.size()-1; i >= 0; i--) {
				str += checkselection.keyAt(i) + "~";
			}
			int[] selectedverseOrder =  null;
			if (!(str.equalsIgnoreCase(""))) {
				selectedverseOrder = listsorting(str);
			}

			String verse = "";
		// Only entries whose selection value is true are used, and each one overwrites verse, so
		// the reference that remains is the one at the last index visited.
		for (int j = 0; j < checkselection.size(); j++) {
			if (checkselection.valueAt(j)) {
				int position = 0;
				if (selectedverseOrder != null) {
					 position = selectedverseOrder[j];
				}
				verse = bookNameList.get(position);
			}
		}
			String nameBook = null, verseStr = null;
			// The reference text is expected as "name chapter:verse". Example: "A B 3:16" splits
			// into nameBook "A B 3" and verseStr "16". Without a ':' both stay null, and the
			// parsing below throws into the catch, so nothing is opened.
			String[] bookName = verse.split(":");
			if (bookName.length > 1) {
				nameBook = bookName[0];
				verseStr = bookName[1];
			}
			String[] booksName = new String[0];
			if (nameBook != null) {
				booksName = nameBook.split(" ");
			}
			String bname = "", chapterStr;
			// The last space-separated token is the chapter. With four tokens the first two name
			// parts keep a space and the third is joined without one; with three tokens, for
			// example [A, B, 3], the name is "A B" and the chapter "3"; with two tokens the first
			// is the name.
			if (booksName.length > 3) {
				bname = booksName[0] + " " + booksName[1] + booksName[2];
				chapterStr = booksName[3];
			} else if (booksName.length >2){
				bname = booksName[0] + " " + booksName[1];
				chapterStr = booksName[2];
			}
			else{
				bname = booksName[0];
				chapterStr = booksName[1];
			}
			bname = bname.trim();
			int bookIndex = 0;
			// Spaces are stripped from both sides and the comparison ignores case, so "A B"
			// matches an array entry written "AB". Later matches overwrite earlier ones, and with
			// no match the index stays 0.
			for (int i = 0; i < book_index.length; i++) {
				String tmp = book_index[i].replace(" ", "");
				bname = bname.replace(" ", "");
				if (bname.equalsIgnoreCase(tmp)) {
					bookIndex = i;
				}
			}
			// The array index is 0-based, while the reader expects 1-based book numbers; a match
			// at index 10 is sent as "11", and no match is sent as "1".
			bookIndex++;
			if (verseStr != null) {
				verseStr = verseStr.trim();
			}
			// A chapter or verse that is not a plain number makes parseInt throw, and the catch
			// only prints it, so the reader is not started.
			int chapterNo = Integer.parseInt(chapterStr);
			int verseNo = Integer.parseInt(verseStr);

			// Bindex goes as a String while Bspos and flag_verse go as ints; verseofday_check
			// marks that the request comes from this history screen.
			Intent i_BkDetail = new Intent(this,
					BibleDetailActivity.class);
			Bundle b = new Bundle();
			b.putString("Bindex", "" + bookIndex);
			b.putInt("Bspos",  chapterNo);
			b.putInt("flag_verse",verseNo);
			b.putBoolean("verseofday_check",true);
			i_BkDetail.putExtras(b);
			startActivityForResult(i_BkDetail, 111);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

		/**
		 * Parses the chosen reference the same way as gotoVerse and stores the book, chapter and
		 * verse in the static fields before building the share text.
		 */
		public void menushareUsage() {
			try {
				final SparseBooleanArray checkselection = adapter.getSelectedIds();
				String[] book_index=getResources().getStringArray(R.array.BookHin);
				String rowHtml ="" ,rowNumbers = "";
				String str = "";
				for (int i = checkselection.size()-1; i >= 0; i--) {
					str += checkselection.keyAt(i) + "~";
				}
				int[] selectedverseOrder =  null;
				if (!(str.equalsIgnoreCase(""))) {
					 selectedverseOrder = listsorting(str);
				}

				String verse = "";
				for (int j = 0; j < checkselection.size(); j++) {
					if (checkselection.valueAt(j)) {
						int position = 0;
						if (selectedverseOrder != null) {
							 position = selectedverseOrder[j];
						}
						verse = bookNameList.get(position);
					}
				}

				String nameBook = null, verseStr = null;
				String[] bookName = verse.split(":");
				if (bookName.length > 1) {
					nameBook = bookName[0];
					verseStr = bookName[1];
				}
				String[] booksName = new String[0];
				if (nameBook != null) {
					booksName = nameBook.split(" ");
				}
				String bname = "", chapterStr;
				// Same split as gotoVerse: up to three name tokens, then the chapter.
				if (booksName.length > 3) {
					bname = booksName[0] + " " + booksName[1] + booksName[2];
					chapterStr = booksName[3];
				} else if (booksName.length >2){
					bname = booksName[0] + " " + booksName[1];
					chapterStr = booksName[2];
				}
				else{
					bname = booksName[0];
					chapterStr = booksName[1];
				}


				int bookIndex = 0;
				for (int i = 0; i < book_index.length; i++) {
					String tmp = book_index[i].replace(" ", "");
					bname = bname.replace(" ", "");
					if (bname.equalsIgnoreCase(tmp)) {
						bookIndex = i;
					}
				}
				bookIndex++;
				// These static values are read later by Others_share, so they must be set before
				// menuShare is called.
				book = bookIndex;
				if (verseStr != null) {
					verseStr = verseStr.trim();
				}
				chapter = Integer.parseInt(chapterStr);
				VerseHistoryActivity.verse = Integer.parseInt(verseStr);
				// For each selected row, appends the verse text, a line break and the bold
				// reference, followed by two line breaks. rowNumbers collects the 1-based row
				// numbers, for example "3~" for position 2.
				for (int i = 0; i < checkselection.size(); i++) {
					if (checkselection.valueAt(i)) {
						int position = 0;
						if (selectedverseOrder != null) {
							position = selectedverseOrder[i];
						}
						rowHtml += verseList.get(position) + "<br>" + "<b>" +bookNameList.get(position) + "</b>" + "<br><br>";
						rowNumbers += (position + 1) + "~";
					}
				}
				menuShare(2, rowHtml, rowNumbers);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	/**
	 * Asks for confirmation first; only the Yes handler touches the database, and No just
	 * dismisses the dialog.
	 */
	private void Deleteverse() {
		try {
			AlertDialog.Builder dlgalert;
			dlgalert = new AlertDialog.Builder(this);
			dlgalert.setMessage("Do you want to delete the selected verses?");
			dlgalert.setCancelable(true);
			dlgalert.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								// The selection is read again when Yes is tapped, so rows selected
								// or cleared while the dialog was open are taken into account.
								final SparseBooleanArray checkselection = adapter.getSelectedIds();
								String str = "";
								for (int i = checkselection.size()-1; i >= 0; i--) {
									str += checkselection.keyAt(i) + "~";
								}
								int[] selectedverseOrder =  null;
								if (!(str.equalsIgnoreCase(""))) {
									 selectedverseOrder = listsorting(str);
								}

								// Deletion must finish before setAdapter, because setAdapter
								// replaces the lists that position indexes into.
								for (int i = 0; i < checkselection.size(); i++) {
									if (checkselection.valueAt(i)) {
										int position = 0;
										if (selectedverseOrder != null) {
											position = selectedverseOrder[i];
										}

										// Each history row is deleted by matching its date, verse
										// text and reference, all read from the parallel lists at
										// the same position.
										db.DeleteHistoryVerseofDay( dateList.get(position) ,verseList.get(position), bookNameList.get(position));

									}
								}
								// Rebuilding the adapter makes the list show the database after
								// deletion; cancel then dismisses the dialog.
								setAdapter();
								dialog.cancel();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

			dlgalert.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

			AlertDialog alert = dlgalert.create();
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

		/**
		 * For share type 2, parses the "~"-separated row numbers into an int array, so a
		 * non-numeric part makes parseInt throw out of this method; in every case the HTML rows
		 * are handed to Others_share.
		 */
		private void menuShare(int shareType, String row, String rowNumbers) {
			int[] rowNos = null;
			if (shareType == 2) {
				String[] parts = rowNumbers.split("~");
				 rowNos = new int[parts.length];
				for (int xc = 0; xc < parts.length; xc++) {
					rowNos[xc] = Integer.parseInt(parts[xc]);
				}
			}
			Others_share(row);
		}

	/**
	 * Shares one row through ImageOptionActivity. Example:
	 * "T1<br><b>R1</b><br><br>T2<br><b>R2</b><br><br>" splits into ["T1<br><b>R1", "T2<br><b>R2"],
	 * because split drops trailing empty strings; the last piece splits into text "T2" and
	 * reference "R2", so the text sent is "T2" followed by two newlines.
	 */
	private void Others_share(String rowHtml) {
		try {
			String[] rows = rowHtml.split("</b><br><br>");
			String[] bookn = rows[rows.length - 1].split("<br><b>");
			String row = bookn[0] + "\n\n";
			String booknM = bookn[1];

			// Request code 1 is used here; with resultCode 111 the returning screen still closes
			// this activity through onActivityResult. The zoom_in transition plays on the incoming
			// screen.
			Intent imagei = new Intent(getBaseContext(), ImageOptionActivity.class);
			Bundle extras = new Bundle();
			extras.putString("text", row);
			extras.putString("bookV", booknM.trim());
			extras.putInt("book", book);
			extras.putInt("chapter", chapter);
			extras.putInt("verse", verse);
			imagei.putExtras(extras);
			startActivityForResult(imagei, 1);
			overridePendingTransition(R.anim.zoom_in, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Turns the "~" separators into spaces, so "3~7~" becomes "3 7 ".
	 */
	private String getselectverse(String srt){
		try {
			srt = srt.replace('~', ' ');
		} catch (Exception e) {
			e.printStackTrace();
		}
		return srt;
	}

	/**
	 * Parses a "~"-separated list of integers and returns them sorted in ascending order. ints,
	 * greats and numArray all refer to the same array, so the in-place bubble sort changes the
	 * returned array. If a part is not a number, the catch returns the array as partly filled,
	 * with zeros for the entries not yet parsed.
	 */
	public int[] listsorting(String str) {
		int []ints= new int[0];
		try {
			// split drops trailing empty strings, so "7~2~" gives ["7", "2"] rather than a third
			// empty part.
			String[] parts = str.split("~");
			int[] greats = new int[parts.length];
			ints = greats;
			for (int p = 0; p < parts.length; p++) {
				greats[p] = Integer.parseInt(parts[p]);
			}

			int numArray[]=greats;

			int n=numArray.length;

			// Each outer pass moves the largest remaining value to the end, so the inner loop can
			// stop i places earlier; [7, 2] becomes [2, 7] in the first pass.
			for (int i=0;i<n;i++)
			{
				for(int k=1;k<n-i;k++)
				{
					if(numArray[k-1] > numArray[k])
					{
						int temp = numArray[k-1];
						numArray[k-1] = numArray[k];
						numArray[k] = temp;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ints;
	}
	/**
	 * Each time the screen comes back, the menu is collapsed, the selection cleared and the theme
	 * colours applied again, so changes made on other screens, such as the font colour, show up
	 * here.
	 */
	@Override
	protected void onResume() {
		try {
			closeFAB();
			if (adapter != null) {
				adapter.removeSelection();
				adapter.notifyDataSetChanged();
				animationvisibleCheck = false;
			}

			if (listview != null) {
				listview.invalidateViews();
				if (MiddlewareInterface.Font_color == 0) {
					listview.setBackgroundColor(Color.parseColor("#FFFFFF"));
					actionBar.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
				} else if (MiddlewareInterface.Font_color == 1) {
					listview.setBackgroundColor(Color.parseColor("#000000"));
					actionBar.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
				}
			}

			super.onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With no active selection mode, shows a loaded interstitial ad, but only while the app is in
	 * the foreground; otherwise it clears the selection and closes the menu. In both cases
	 * super.onBackPressed then handles the back press as usual.
	 */
	@Override
	public void onBackPressed() {
		try {
			MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("VerseAd");
			if (!animationvisibleCheck) {
				if(MiddlewareInterface.googleInterstitialAdView!=null && !MiddlewareInterface.isBackgroundRunning(getApplicationContext())){
					MiddlewareInterface.googleInterstitialAdView.show(VerseHistoryActivity.this);
				}
			} else {
				adapter.removeSelection();
				adapter.notifyDataSetChanged();
				animationvisibleCheck = false;
				closeFAB();
			}
			super.onBackPressed();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
