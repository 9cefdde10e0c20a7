/*
 * Shows the user's highlighted verses in a list and lets them select rows, then open, delete or
 * share them from a floating button menu. onCreate loads rows from DataBaseHelper.getHighLight
 * into three parallel lists (verse text, English text, color code), which Highlight_Adapter
 * renders; the selection lives in the adapter's mSelectedItemsIds, keyed by list position. The
 * action handlers read that selection and turn the first selected verse into a book, chapter and
 * verse through getHighlightBook and the Book string array, then start the detail or sharing
 * screens. The static book, chapter and verse fields carry the reference parsed in menushareUsage
 * into Others_share. openFAB and closeFAB show and hide the action rows, and the animation object
 * last started on a button tells other code whether the menu is open.
 */
package com.soltanex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public class Highlight extends BaseActivity {
	RelativeLayout content_frame;
	ListView listview;
	 private DataBaseHelper db;
	Highlight_Adapter highlightAdapter;
	AdView adviews;
	IMBanner bannerAdView;
	/**
	 * Set by menushareUsage from the parsed reference and read by Others_share when it builds the
	 * sharing Intent; being static, these values are shared by every instance of the screen.
	 */
	static int book;
	/**
	 * Tells menushareUsage1 whether to return the joined selected text (true) or pass it straight
	 * to menuShare (false); the lookup loops in gotoVerse, openImageShare and menushareUsage set
	 * it to true before calling.
	 */
	Boolean check;
	/**
	 * Parallel lists filled from the same database rows, so index i in each refers to one
	 * highlight: column 0 is the verse text, column 1 the English text and column 2 the color or
	 * style code.
	 */
	ArrayList<String> highlightVerse,highlightColor,highlightVerseEng;
	FloatingActionButton fabGotoVerse, fabShare,expandedFAB;
	/**
	 * Records whether expandedFAB last opened or closed the action menu, which decides the
	 * direction of the next tap and which rotation it plays.
	 */
	Boolean isAllFabsVisible;
	RelativeLayout deleteLayout,shareLayout,gotoVerseLayout;
	TextView gotoVerseTV,deleteTV,shareTV;
	TextView placeholder_txt;
	/**
	 * Chapter and verse of the reference parsed by menushareUsage, passed to the share screen as
	 * "chap" and "verse".
	 */
	static int chapter,verse;
	com.facebook.ads.AdView fbBannerAd;
	/**
	 * Loaded once in onCreate and reused, so comparing a view's getAnimation() with these objects
	 * by identity shows whether the open or the close animation was started on it last.
	 */
	Animation animationfab_open, animationfab_close;
	/**
	 * The chained assignment starts both fields at false; when animationvisibleCheck is true,
	 * onBackPressed clears the selection instead of offering the interstitial.
	 */
	Boolean animationvisibleCheck = check = false;
	FloatingActionButton fabDelete;
	LinearLayout linearad;
	RelativeLayout listviewLayout;
	
	/**
	 * Night-mode background colors that getView assigns just before it maps the stored highlight
	 * codes onto them.
	 */
	String h_color1,h_color2,h_color3,h_color4,h_color5,h_color6,h_color7,h_color8,h_color9,h_color10,h_color11,h_color12;
	    
	/**
	 * The adapter's selection as last read by a click handler; it is the same object that
	 * getSelectedIds returned at that moment.
	 */
	SparseBooleanArray selected;
	/**
	 * Compared with each row position in getView; a row whose position equals this value skips the
	 * selection styling.
	 */
	int selectedPos = -1;
	
	MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
			setContentView(R.layout.highlight_layout);
			
			ImageView titleIcon = (ImageView) findViewById(R.id.title_icon);
			listview = (ListView) findViewById(R.id.list);
			ImageView dash_board = (ImageView) findViewById(R.id.dash_board);
			gotoVerseLayout = (RelativeLayout) findViewById(R.id.chapter_layout);
			deleteLayout=(RelativeLayout) findViewById(R.id.notes_layout);
			shareLayout=(RelativeLayout) findViewById(R.id.bmark_layout);
			listviewLayout=(RelativeLayout) findViewById(R.id.listviewLayout);
			
			linearad = (LinearLayout)findViewById(R.id.linear_ad);
			RelativeLayout actionBarLayout=(RelativeLayout) findViewById(R.id.actionBarLayout); 
		
			fabGotoVerse = (FloatingActionButton) findViewById(R.id.gotoverseFAB);
			gotoVerseTV = (TextView) findViewById(R.id.gotoverseTV);
			fabDelete = (FloatingActionButton) findViewById(R.id.deleteFAB);
			deleteTV = (TextView) findViewById(R.id.deleteTV);
			fabShare = (FloatingActionButton) findViewById(R.id.shareFAB);
			shareTV = (TextView) findViewById(R.id.shareTV);
			placeholder_txt = (TextView) findViewById(R.id.placeholder_txt);
			TextView titleView = (TextView) findViewById(R.id.l_title);
			expandedFAB = (FloatingActionButton)findViewById(R.id.expandedFAB);
			
			animationfab_open = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fab_open);
			animationfab_close = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fab_close);
			content_frame = (RelativeLayout) findViewById(R.id.content_frame);
			expandedFAB.setImageResource(R.drawable.add_plus_btn);
			highlightVerse=new ArrayList<String>();
			highlightVerseEng=new ArrayList<String>();
			highlightColor = new ArrayList<String>();
			titleView.setText(R.string.highlight);
			// If the helper cannot be created, db stays null, the getHighLight call below throws
			// into its catch, textncheck stays false and no banner is requested.
			try {
				db = new DataBaseHelper(this);
			}catch (IOException e) {
					e.printStackTrace();
			}
			
			
			// Apply day or night colours
			if (MiddlewareInterface.Font_color == 0) {
				listview.setBackgroundColor(Color.parseColor("#FFFFFF"));
				titleView.setTextColor(Color.BLACK);
				
				content_frame.setBackgroundColor(Color.WHITE);
				
			} else if (MiddlewareInterface.Font_color == 1) {
				listview.setBackgroundColor(
						ContextCompat.getColor(this, R.color.night_mode));
				actionBarLayout.setBackgroundColor(
						ContextCompat.getColor(this, R.color.night_mode2));
				content_frame.setBackgroundColor(
						ContextCompat.getColor(this, R.color.night_mode));
				titleView.setTextColor(
						ContextCompat.getColor(this, R.color.bluetxt));
			} 
			
			// textncheck records whether the highlight query succeeded; the banners are only set
			// up when it did.
			boolean textncheck = false;
			ArrayList<ArrayList<String>> highlightList = null;
			int size = 0;

			try {
				// This query only decides which banner layout to use; the rows shown in the list
				// come from the second query further down.
				highlightList = db.getHighLight();
				size = highlightList.size();
				textncheck = true;
			} catch (Exception e1) {

				e1.printStackTrace();
				textncheck = false;
			}

			if (textncheck) {
				// With no highlights saved, bannerType "1" or "2" uses the big-banner helpers and
				// any other type the standard ones; when rows exist, the standard helpers are
				// always used. serviceProvider "1" selects the googleBannerAd path and any other
				// value the fbBannerAd path.
				if (highlightList.size() == 0 && size == 0) {
					try {
						if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
							if(MiddlewareInterface.bannerType.equalsIgnoreCase("1")||MiddlewareInterface.bannerType.equalsIgnoreCase("2")){
								MiddlewareInterface.setGoogleBannerBigAd(Highlight.this,linearad,MiddlewareInterface.googleBannerAd);
							}else{
								MiddlewareInterface.showGoogleAd(Highlight.this,linearad,MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);
							}
						} else {
							if(MiddlewareInterface.bannerType.equalsIgnoreCase("1")||MiddlewareInterface.bannerType.equalsIgnoreCase("2")){
								MiddlewareInterface.setFbBannerBigAd(Highlight.this,linearad);

							}else{
								MiddlewareInterface.showFbAd(Highlight.this,linearad,MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						
						if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
							
							MiddlewareInterface.showGoogleAd(Highlight.this,linearad,MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);
						} else {
							MiddlewareInterface.showFbAd(Highlight.this,linearad,MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
           // Both the title icon and dash_board act as back buttons, so they go through
           // onBackPressed with its menu, selection and interstitial handling.
           titleIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
           
   	   dash_board.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
				// The highlights are queried again to fill the adapter's lists; row i of the
				// result becomes list position i, which is the key later stored in the selection.
				ArrayList<ArrayList<String>> list;
				try {
					list = db.getHighLight();

				} catch (Exception e) {

					e.printStackTrace();
					list = null;
				}
			
				// If the query failed, list is null and this loop throws into onCreate's outer
				// catch, so no adapter and none of the handlers below are installed.
				for (int i = 0; i < list.size(); i++) {

					highlightVerse.add(list.get(i).get(0));
					highlightVerseEng.add(list.get(i).get(1));
					highlightColor.add(list.get(i).get(2));
					
				}
				// The adapter keeps references to these same list objects, so setAdapter can clear
				// and refill them before it builds a new adapter.
				highlightAdapter = new Highlight_Adapter(Highlight.this,R.layout.highlight_adapter_layout, highlightVerse,highlightVerseEng,highlightColor);
				listview.setAdapter(highlightAdapter);

				isAllFabsVisible = false;

				// Toggles the action menu. Opening rotates the button from 0 to 315 degrees around
				// its centre and closing rotates it from 180 back to 0; setFillAfter keeps the
				// final angle once the 200 ms animation ends.
				expandedFAB.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							if (!isAllFabsVisible) {
								openFAB();
								expandedFAB.setVisibility(View.VISIBLE);
								expandedFAB.setClickable(true);
								expandedFAB.setVisibility(View.VISIBLE);
								RotateAnimation rotate = new RotateAnimation(0, 315, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
								rotate.setDuration(200);
								rotate.setFillAfter(true);
								rotate.setInterpolator(new LinearInterpolator());
								expandedFAB.startAnimation(rotate);
								isAllFabsVisible = true;
							} else {
								close_animates();
								RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
								rotate.setDuration(200);
								rotate.setFillAfter(true);
								rotate.setInterpolator(new LinearInterpolator());
								expandedFAB.startAnimation(rotate);
								isAllFabsVisible = false;
							}
						} catch (Exception e) {
							throw new RuntimeException(e);
						}

					}
				});
				
				gotoVerseLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try{
							selected = highlightAdapter.getSelectedIds();
	    	  			 if(selected.size() != 0)
		    	  			 {
	    	  			    if(gotoVerseLayout.getVisibility() == View.VISIBLE){
						   
						        	gotoVerse();
							    	closeFAB();
							    	
						        	RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		                  	        rotate.setDuration(200);
		                  	        rotate.setFillAfter(true);
		                  	        rotate.setInterpolator(new LinearInterpolator());
		                            expandedFAB.startAnimation(rotate);
		                  	       
		                            isAllFabsVisible = false;
						      
                               }}
	    	  			else
	    	  			{
    	  				   Toast.makeText(Highlight.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
	    	  			}
						}
						catch(Exception e){
							e.printStackTrace();
						}
						
				}});
						
				// With an empty selection a toast is shown; otherwise gotoVerse opens the first
				// selected verse, then the menu closes and the main button rotates back to 0
				// degrees.
				fabGotoVerse.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										
								try {
									selected = highlightAdapter
											.getSelectedIds();
							        if (selected.size() != 0) {

										gotoVerse();
										
										closeFAB();
										
										RotateAnimation rotate = new RotateAnimation(
												180, 0,
												Animation.RELATIVE_TO_SELF,
												0.5f,
												Animation.RELATIVE_TO_SELF,
												0.5f);
										rotate.setDuration(200);
										rotate.setFillAfter(true);
										rotate.setInterpolator(new LinearInterpolator());
										expandedFAB.startAnimation(rotate);
										isAllFabsVisible = false;
									} else {
										Toast.makeText(Highlight.this,"Please Select Verse", Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								}
								});
				
				// The label calls gotoVerse without checking the selection; with nothing selected,
				// gotoVerse parses a null verse number, its own catch prints the error, and no
				// screen opens.
				gotoVerseTV.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						try {
							
							gotoVerse();

							closeFAB();

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				
				// The delete row opens the confirmation dialog without checking the selection;
				// with nothing selected, the Yes path deletes nothing but still shows the toast
				// and reloads the list.
				deleteLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					try{
						Deleteverse();
				      	closeFAB();
					}
					catch(Exception e){
						e.printStackTrace();
						}
				}});
				
				// Deletion only starts once at least one row is selected; the dialog opens before
				// the menu closes, and the rows are only removed when its Yes button is pressed.
				fabDelete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							
							selected = highlightAdapter
									.getSelectedIds();
					        if (selected.size() != 0) {

							Deleteverse();

							closeFAB();
							
							RotateAnimation rotate = new RotateAnimation(
									180, 0,
									Animation.RELATIVE_TO_SELF,
									0.5f,
									Animation.RELATIVE_TO_SELF,
									0.5f);
							rotate.setDuration(200);
							rotate.setFillAfter(true);
							rotate.setInterpolator(new LinearInterpolator());
							expandedFAB.startAnimation(rotate);
							isAllFabsVisible = false;
						} else {
							Toast.makeText(Highlight.this,"Please Select Verse", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
						
					}
				});
				
				// Same check and steps as the delete button above.
				deleteTV.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										
								try {
									selected = highlightAdapter
											.getSelectedIds();
							        if (selected.size() != 0) {

										Deleteverse();
										
										closeFAB();
										
										RotateAnimation rotate = new RotateAnimation(
												180, 0,
												Animation.RELATIVE_TO_SELF,
												0.5f,
												Animation.RELATIVE_TO_SELF,
												0.5f);
										rotate.setDuration(200);
										rotate.setFillAfter(true);
										rotate.setInterpolator(new LinearInterpolator());
										expandedFAB.startAnimation(rotate);
										isAllFabsVisible = false;
									} else {
										Toast.makeText(Highlight.this,"Please Select Verse", Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
								});
				
				// check is cleared before menushareUsage, which sets it again while it reads the
				// first selected verse, then joins all selected verses and sends them on through
				// menuShare and Others_share.
				shareLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					try{
						 
						 selected = highlightAdapter.getSelectedIds();
						 
						 if(selected.size() != 0)
   	  			            {
   	  			             check = false;	
	  			     	             menushareUsage();
						      
				                    closeFAB();
						
					
                                 RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
  	                             rotate.setDuration(200);
  	                             rotate.setFillAfter(true);
  	                             rotate.setInterpolator(new LinearInterpolator());
                                 expandedFAB.startAnimation(rotate);
  	                             isAllFabsVisible = false;
  	                             
                            } else
                          {
                            	
                          	Toast.makeText(Highlight.this,"Please Select Verse", Toast.LENGTH_SHORT).show();
                          }
					}
					catch(Exception e) {
						e.printStackTrace();
				 }
						
				}});
				   
			   // The share button sends the first selected verse to ImageOptionActivity through
			   // openImageShare; handleImageShare turns this button off while more than one row is
			   // selected.
			   fabShare.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
							try {
						
									selected = highlightAdapter.getSelectedIds();

                                         if (selected.size() != 0) {
										openImageShare();

										closeFAB();

										RotateAnimation rotate = new RotateAnimation(180, 0,Animation.RELATIVE_TO_SELF,
												0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
										rotate.setDuration(200);
										rotate.setFillAfter(true);
										rotate.setInterpolator(new LinearInterpolator());
										expandedFAB.startAnimation(rotate);

										isAllFabsVisible = false;

									} else {
										Toast.makeText(Highlight.this,"Please Select Verse", Toast.LENGTH_SHORT).show();

									}
										
									} catch (Exception e) {
												e.printStackTrace();
									}
								}
					});
			   
                // Takes the same text-share path as the share row but does not call closeFAB; it
                // only rotates the main button back and resets isAllFabsVisible.
                shareTV.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										
										try{
								
										selected = highlightAdapter.getSelectedIds();

						                 if (selected.size() != 0) {
											
											check = 	false;
											menushareUsage();

											RotateAnimation rotate = new RotateAnimation(180, 0,
													Animation.RELATIVE_TO_SELF, 0.5f,
													Animation.RELATIVE_TO_SELF, 0.5f);
											rotate.setDuration(200);
											rotate.setFillAfter(true);
											rotate.setInterpolator(new LinearInterpolator());
											expandedFAB.startAnimation(rotate);
											isAllFabsVisible = false;
										} else {
											Toast.makeText(Highlight.this,"Please Select Verse", Toast.LENGTH_SHORT).show();
										}
									
										}
										catch(Exception e) {
											e.printStackTrace();
									}

								}
					});
								
			   // The go-to row opens the first selected verse when the selection is not empty and
			   // otherwise shows a toast.
			   gotoVerseLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try{
							selected = highlightAdapter.getSelectedIds();
	    	  			 if(selected.size() != 0)
		    	  			 {
						   
						        	gotoVerse();
						        	
	        				    	closeFAB();
	        				    	
	        				    	RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	                  	            rotate.setDuration(200);
	                  	            rotate.setFillAfter(true);
	                  	            rotate.setInterpolator(new LinearInterpolator());
                                    expandedFAB.startAnimation(rotate);
	                  	            
                                    isAllFabsVisible = false;
						        	
	    	  			}
	    	  			else
	    	  			{
    	  				   Toast.makeText(Highlight.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
	    	  			}
						}
						catch(Exception e){
							e.printStackTrace();
							}
						
				}});

				// Hides the main button while the list scrolls toward later rows and shows it
				// again when scrolling back, closing an open action menu either way.
				// lastVisibleItem starts at -1, so the first callback only records the position.
				// For example, a first visible item moving from 4 to 6 hides the button, from 6 to
				// 5 shows it, and no change leaves it as is.
				listview.setOnScrollListener(new AbsListView.OnScrollListener() {
					private int lastVisibleItem = -1;

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {

					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {

						if (lastVisibleItem == -1) { // initialise lastVisibleItem
							// on very first scroll event
							lastVisibleItem = firstVisibleItem;
							return;
						}
						Boolean visible = fabGotoVerse.getVisibility() == View.VISIBLE;
						if (firstVisibleItem > lastVisibleItem) {
							if (visible)
								closeFAB();

							if (expandedFAB.getVisibility() == View.VISIBLE) {
								expandedFAB
										.startAnimation(animationfab_close);
								expandedFAB.setVisibility(View.GONE);
							}
						} else if (firstVisibleItem < lastVisibleItem) {
							if (visible)
								closeFAB();

							if (expandedFAB.getVisibility() != View.VISIBLE) {
								expandedFAB.startAnimation(animationfab_open);
								expandedFAB.setVisibility(View.VISIBLE);
							}
						}

						lastVisibleItem = firstVisibleItem;
					}

				});
				// Toggles the tapped row in the adapter's selection, then uses the new count to
				// show or hide the share button, and opens the menu on the first selection or
				// closes it when the last one is cleared.
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								try {
									highlightAdapter.notifyDataSetChanged();
									highlightAdapter.toggleSelection(position,1);
									
									try  {
										 int count = highlightAdapter.getSelectionCount();
									     handleImageShare(count);
									 }
									 catch(Exception e){
										   e.printStackTrace();
										  }

									if (highlightAdapter.mSelectedItemsIds.size() >= 1) {

										// The close animation on fabDelete means the menu is shut,
										// so the first selection opens it and rotates the main
										// button to 315 degrees.
										if (fabDelete.getAnimation() == animationfab_close) {

											openFAB();
											expandedFAB
													.setVisibility(View.VISIBLE);
											expandedFAB.setClickable(true);
											expandedFAB
													.setVisibility(View.VISIBLE);
											RotateAnimation rotate = new RotateAnimation(
													0, 315,
													Animation.RELATIVE_TO_SELF,
													0.5f,
													Animation.RELATIVE_TO_SELF,
													0.5f);
											rotate.setDuration(200);
											rotate.setFillAfter(true);
											rotate.setInterpolator(new LinearInterpolator());
											expandedFAB.startAnimation(rotate);
											isAllFabsVisible = true;
										}
									} else if (highlightAdapter.mSelectedItemsIds.size() == 0) {
										
										// Closes only when fabDelete shows the open animation, so
										// clearing the selection after closeFAB has already run
										// does not replay the close animation.
										if (fabDelete.getAnimation() == animationfab_open) {
											
											close_animates();
											RotateAnimation rotate = new RotateAnimation(
													180, 0,
													Animation.RELATIVE_TO_SELF,
													0.5f,
													Animation.RELATIVE_TO_SELF,
													0.5f);
											rotate.setDuration(200);
											rotate.setFillAfter(true);
											rotate.setInterpolator(new LinearInterpolator());
											expandedFAB.startAnimation(rotate);
											isAllFabsVisible = false;
										}
									} else {
										close_animates();
										expandedFAB.startAnimation(animationfab_open);
										expandedFAB.setVisibility(View.VISIBLE);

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
	 * Hides the six action buttons and labels with the close animation, but only when fabGotoVerse
	 * last ran the open animation, so a call while the menu is shut does nothing. Unlike closeFAB,
	 * it leaves the visibility of the three row layouts unchanged.
	 */
	private void close_animates() {
		try{
		if (fabGotoVerse.getAnimation() == animationfab_open) {

			fabGotoVerse.setVisibility(View.GONE);
			fabShare.setVisibility(View.GONE);
			fabDelete.setVisibility(View.GONE);
			deleteTV.setVisibility(View.GONE);
			gotoVerseTV.setVisibility(View.GONE);
			shareTV.setVisibility(View.GONE);

			fabGotoVerse.startAnimation(animationfab_close);
			fabShare.startAnimation(animationfab_close);
			fabDelete.startAnimation(animationfab_close);
			deleteTV.startAnimation(animationfab_close);
			gotoVerseTV.startAnimation(animationfab_close);
			shareTV.startAnimation(animationfab_close);

			fabDelete.setClickable(true);
			deleteTV.setClickable(true);

			fabShare.setClickable(true);
			shareTV.setClickable(true);

		}
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onResume() {
		try {
			closeFAB();
			if (highlightAdapter != null) {
				highlightAdapter.removeSelection();
				highlightAdapter.notifyDataSetChanged();
				animationvisibleCheck = false;
			}

			super.onResume();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void RefreshAds() {
		try {
			// Reload ad
			if (MiddlewareInterface.bAdFree)
				return;

			if (MiddlewareInterface.adView != null) {
				MiddlewareInterface.adView.loadAd(new AdRequest.Builder().build());
			}

		} catch (Exception e) {

		}
	}
	/**
	 * Reloads the highlights and installs a new adapter. This also empties the selection, because
	 * a new adapter starts with an empty SparseBooleanArray, and it is how the list is brought
	 * back in line with the database after a delete.
	 */
	private void setAdapter() {
		ArrayList<ArrayList<String>> list;
		try {
			list = db.getHighLight();
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		try {
			// The lists are cleared in place because the current adapter holds these same objects.
			highlightVerse.clear();
			highlightVerseEng.clear();
			highlightColor.clear();
			// If the query failed, list is null and this loop throws into the catch below after
			// the three lists have already been cleared.
			for (int i = 0; i < list.size(); i++) {

				highlightVerse.add(list.get(i).get(0));
				highlightVerseEng.add(list.get(i).get(1));
				highlightColor.add(list.get(i).get(2));

			}
			highlightAdapter = new Highlight_Adapter(Highlight.this,R.layout.highlight_adapter_layout, highlightVerse,highlightVerseEng,highlightColor);
			listview.setAdapter(highlightAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Clears the selection, strips the display markup from the selected text, and opens
	 * DefaultImageShareActivity with that text and the static book, chapter and verse. When
	 * lIntlanguage is 2, the Hindi text is placed before the other-language text.
	 */
	private void Others_share(String verseOtherLanguage, String verseHindi__share) {

		highlightAdapter.removeSelection();

		String verse_eng = "";
		String verse_hin__share = "";
		String verse_ot = "";
		
		if(MiddlewareInterface.lIntlanguage == 2)
		       {
			      verse_eng = getselectverse(verseHindi__share + verseOtherLanguage);

			   }
			else
			{

		      verse_eng = getselectverse(verseOtherLanguage);
		   }
		// Tildes become spaces, tags are removed, line-break tags become newlines, and every
		// double newline is then dropped; for example "12 text</b><br><br>" becomes "12 text\n\n"
		// and ends as "12 text".
		verse_hin__share = verse_eng.replace('~', ' ')
				.replace("<font><strong><small>", "")
				.replace("</small></strong></font>", "")
				.replace("<br/>", "\n").replace("</b>", "")
				.replace("<br>", "\n").replace("<b>", "")
				.replace("<b/>", "").replace("\n\n", "");
		verse_ot = verse_hin__share;

		   
		// Intent for sharing the verse as an image
		
		Intent intent = new Intent(getApplicationContext(),DefaultImageShareActivity.class);
	    Bundle bundle = new Bundle();
        bundle.putString("text", verse_ot);
	    bundle.putInt("book", book);
	    bundle.putInt("chap", chapter);
	    bundle.putInt("verse", verse);
	    intent.putExtras(bundle);
	    startActivity(intent);
	}

	
	/**
	 * Returns the text with each '~' replaced by a space; a null argument makes replace throw, the
	 * error is printed and null is returned.
	 */
	private String getselectverse(String vesre) {

		String verse = vesre;

		try {
		verse = vesre.replace('~', ' ');
		verse = "" + verse;
		
		} catch (Exception e) {
			e.printStackTrace();
		}

		return verse;
	}
	/**
	 * Opens the image editor for the first selected verse. check is set so that menushareUsage1
	 * returns the joined selected text instead of sharing it, and the part before the first "</b>"
	 * is both looked up with getHighlightBook and used as the body. The first two '~'-separated
	 * fields of the lookup result are parsed as the book number and chapter, and
	 * ImageOptionActivity is started for result with request code 1.
	 */
	private void openImageShare() {
		try {

			SparseBooleanArray selected = highlightAdapter
					.getSelectedIds();
			String text = null;
			String book_chap = null;
			String verse = "";
			String[] Bverse = new String[5];
			getResources().getStringArray(R.array.Book);
			
			for (int i = 0; i < selected.size(); i++) {
				if (selected.valueAt(i)) {
					check = true;
					text = menushareUsage1();
					Bverse = text.split("\\s+");

					String verseselected_int[] = text.split("</b>");
					
					book_chap = verseselected_int[0];
					
					text = db.getHighlightBook(String.valueOf(verseselected_int[0]));
				}
			}

			// Bverse[0] is the first whitespace-separated word of the joined text, so the stored
			// verse text must begin with its verse number; for "7 text" vers is 7, and any other
			// first word throws here.
			int vers = Integer.parseInt(Bverse[0]);

			String book_Chapter_verse[] = text.split("~");

			// Bookchap_Of_Selectverse turns the numbers into the "Name chapter:verse" label that
			// is sent as bookV.
			verse = Bookchap_Of_Selectverse(Integer.parseInt(book_Chapter_verse[0]), Integer.parseInt(book_Chapter_verse[1]), vers);
			// The leading verse number of the text before "</b>" is the verse value for the image
			// screen. The rest of that text, plus a newline, becomes the body.
			int v = vers;
			text = book_chap.substring(Bverse[0].length()) + "\n";
			
				
				Intent intent = new Intent(getBaseContext(), ImageOptionActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("text", text);
				bundle.putString("bookV", verse);
				bundle.putInt("verse", v);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1);
					
				   // zoom_in animates the screen that is opening, and 0 gives the screen being
				   // left no animation.
				   overridePendingTransition(R.anim.zoom_in, 0);
			 
					
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	/**
	 * Asks for confirmation before deleting. Yes removes every selected highlight from the
	 * database and reloads the list; No reloads the list and closes the menu without deleting
	 * anything.
	 */
	private void Deleteverse() {

		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Highlight.this);
			alertDialogBuilder.setMessage("Do you want to delete the selected verses?");
			alertDialogBuilder.setCancelable(true);

			alertDialogBuilder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {
							int[] num;
							try {

								SparseBooleanArray selected = highlightAdapter
										.getSelectedIds();
								String sb = "";
								// The keys are joined in reverse order, then listsorting puts them
								// back in ascending order, so num[i] is the list position of the
								// i-th selected entry; keys 2 and 5 give "5~2~" and then {2, 5}.
								for (int i = (selected.size() - 1); i >= 0; i--) {
									sb = sb + selected.keyAt(i) + "~";
								}
								if (!(sb.equalsIgnoreCase("")))
								{
									num = listsorting(sb);
								}
								else
									num = null;
								for (int i = 0; i < selected.size(); i++) {
									if (selected.valueAt(i)) {
										int j;

										if (num != null)
											j = num[i];
										else
											j = 0;
										// The key passed to the database is the row's text from
										// highlightVerse, not its list position.
										String selectedItem = highlightVerse.get(j);
										db.DeleteHighLight(selectedItem);

									}

								}
								Toast.makeText(getApplicationContext(),"Deleted From Highlight",Toast.LENGTH_LONG)
										.show();
								// setAdapter rebuilds the adapter, which also empties the
								// selection before the dialog closes.
								setAdapter();
								dialog.cancel();

							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					});
			alertDialogBuilder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							highlightAdapter.notifyDataSetChanged();
							setAdapter();
							dialog.cancel();
							closeFAB();
						}
					});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unused")
	private void menuShare(int lType, String verse, String verseEnglish, String newVerse) {

			if (lType == 2) {

				try {

					String[] newString_verse = newVerse.split("~");
					int[] CountVerse = new int[newString_verse.length];
					for (int i = 0; i < newString_verse.length; i++) {

						// An empty newVerse yields one empty field, which throws here; the catch
						// prints the error and sharing still goes ahead.
						CountVerse[i] = Integer.parseInt(newString_verse[i]);
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// With both languages on, the English text is the other language beside the Hindi.
				Others_share(MiddlewareInterface.lIntlanguage == 2 ? verseEnglish : verse, verse);

				
			}
	}
 /**
  * Shares the selected verses through DefaultImageShareActivity. It reads the first selected
  * verse's reference the same way gotoVerse does, stores it in the static book, chapter and verse
  * fields, joins every selected verse, and calls menuShare. It always returns null, so callers
  * only rely on what it does.
  */
 public String menushareUsage() {
		
		String sb = "";
		int[] num = null;
		try {
			    ArrayList<String> str_arr_ali = new ArrayList<String>();
					SparseBooleanArray selected = highlightAdapter.getSelectedIds();

					String verse="";
					String text = null;
					String[] Bverse = new String[5];
					String[] bname = getResources().getStringArray(R.array.Book);
					
					// Each pass sets check and calls menushareUsage1, which then returns the
					// joined text of all selected verses instead of sharing it; text ends up
					// holding the lookup result for the part before the first "</b>", which is the
					// same on every pass.
					for (int i = 0; i < selected.size(); i++) {
						if (selected.valueAt(i)) {
							check = true;
							text = menushareUsage1();
							Bverse = text.split("\\s+");

							String verseselected_int[] = text.split("</b>");
							text = db.getHighlightBook(String.valueOf(verseselected_int[0]));
						}
					}

					int vers = Integer.parseInt(Bverse[0]);

					String book_Chapter_verse[] = text.split("~");

					verse = Bookchap_Of_Selectverse(Integer.parseInt(book_Chapter_verse[0]), Integer.parseInt(book_Chapter_verse[1]), vers);
					// If the Book array has "Name" at index 2, then book 3, chapter 5, verse 7
					// gives "Name 5:7", which splits on ':' into "Name 5" and "7".
					String[] boo_chap = verse.split(":");

					String book_ch = null, ver = null;

					if (boo_chap.length > 1) {
						book_ch = boo_chap[0];
						ver = boo_chap[1];
					}

					String[] BookChapter = null;

					if (book_ch != null)
						BookChapter = book_ch.split(" ");
					else
						BookChapter = new String[] {};

					String Chapter;
					String book_to_index = null;

					// Splits the reference "Name chap" back apart. With four words, the first
					// three form the book name, e.g. "Song of Solomon 2". With three words, the
					// first two form the name, e.g. "1 Name 3" gives book "1 Name" and chapter
					// "3". Fewer than two words throws here.
					if (BookChapter.length > 3) {
						book_to_index = BookChapter[0] + " " + BookChapter[1]
								+ " " + BookChapter[2];
						Chapter = BookChapter[3];

					} else if (BookChapter.length > 2) {
						book_to_index = BookChapter[0] + " " + BookChapter[1];
						Chapter = BookChapter[2];
					} else {
						book_to_index = BookChapter[0];
						Chapter = BookChapter[1];
					}

					book_to_index = book_to_index.trim();

					int b_index = 0;

					// Scans every name and keeps the last case-insensitive match; with no match
					// b_index stays 0 and becomes book 1 after the increment.
					for (int i = 0; i < bname.length; i++) {
						if (book_to_index.equalsIgnoreCase(bname[i])) {
							b_index = i;
						}
					}
					// Turns the array index back into the 1-based book number that
					// Bookchap_Of_Selectverse and the share screen use.
					b_index = b_index + 1;

					String chap = null;

					if (ver != null) {
						chap = ver.trim();
					}

					// Chapter holds the number after the book name and chap the number after the
					// ':'; "Name 5:7" parses to 5 and 7.
					int chapt = Integer.parseInt(Chapter);
					int ch = Integer.parseInt(chap);

					book = b_index;
					chapter = chapt;
					Highlight.verse = ch;

					// Same reverse join and sort as in Deleteverse, so num lists the selected
					// positions in ascending order.
					if (selected.size() != 0) {
						for (int i = (selected.size() - 1); i >= 0; i--) {
							sb = sb + selected.keyAt(i) + "~";
						}
					}
					if (!(sb.equalsIgnoreCase(""))) {
						num = listsorting(sb);

					} else
						num = null;

					// lIntlanguage 1 takes the verse text from highlightVerseEng and any other
					// value from highlightVerse; verse_selectEnglish always comes from
					// highlightVerseEng.
					if (MiddlewareInterface.lIntlanguage == 1) {
						str_arr_ali.addAll(highlightVerseEng);
						
					} else {
						str_arr_ali.addAll(highlightVerse);
						
					}

					String highlight_subTitle = "";
					String verse_selectEnglish = "";
					String newVerse = "";

					for (int i = 0; i < selected.size(); i++) {
						if (selected.valueAt(i)) {
							int j;

							if (num != null)
								j = num[i];
							else
								j = 0;

							// Each verse is followed by "</b><br><br>", which Others_share strips
							// later; newVerse gets the 1-based position, so position 4 adds "5~".
							highlight_subTitle = highlight_subTitle + str_arr_ali.get(j) + "</b><br><br>";
							verse_selectEnglish = verse_selectEnglish + highlightVerseEng.get(j);
							
							newVerse = newVerse + (j + 1) + "~";
						}
					}
					menuShare(2, highlight_subTitle,verse_selectEnglish, newVerse);
					
				}
			
						catch (Exception e) {
							e.printStackTrace();
		}

		return null;
}
/**
 * Joins the text of every selected row in ascending position order, using English text when
 * lIntlanguage is 1. When check is true it returns the joined text; otherwise it passes the text
 * to menuShare and returns null. It also returns null after any exception.
 */
public String menushareUsage1() {

		String sb = "";
		int[] num = null;
		
		try {
			ArrayList<String> str_arr_ali = new ArrayList<String>();
			SparseBooleanArray selected = highlightAdapter.getSelectedIds();

						if (selected.size() != 0) {
							
									for (int i = (selected.size() - 1); i >= 0; i--) {
										sb = sb + selected.keyAt(i) + "~";
									}
								}
								if (!(sb.equalsIgnoreCase(""))) {
									num = listsorting(sb);

								} else
									num = null;

								if (MiddlewareInterface.lIntlanguage == 1) {
									str_arr_ali.addAll(highlightVerseEng);
									
								} else {
									str_arr_ali.addAll(highlightVerse);
								}
								
								String highlight_subTitle = "";
								String verse_selectEnglish = "";
								String newVerse = "";

								for (int i = 0; i < selected.size(); i++) {
									if (selected.valueAt(i)) {
										int j;

										if (num != null)
											j = num[i];
										else
											j = 0;

										highlight_subTitle = highlight_subTitle
												+ str_arr_ali.get(j) + "</b><br><br>";

										verse_selectEnglish = verse_selectEnglish + highlightVerseEng.get(j);
										newVerse = newVerse + (j + 1) + "~";
									}
								}
								if(check.equals(true)){
								
									return highlight_subTitle;
								}else{
								menuShare(2, highlight_subTitle,verse_selectEnglish, newVerse);
							}
		}
	
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}	
	/**
	 * Hides the three action rows with their buttons and labels, plays the close animation and
	 * makes them unclickable, whatever state the menu is in. Afterwards fabDelete holds
	 * animationfab_close, which the item click handler and handleImageShare read as a closed menu.
	 */
	private void closeFAB() {
		try {
			gotoVerseLayout.setVisibility(View.INVISIBLE);
			deleteLayout.setVisibility(View.INVISIBLE);
			shareLayout.setVisibility(View.INVISIBLE);
			
			fabGotoVerse.setVisibility(View.GONE);
			gotoVerseTV.setVisibility(View.GONE);
			fabDelete.setVisibility(View.GONE);
			deleteTV.setVisibility(View.GONE);
			fabShare.setVisibility(View.GONE);
			shareTV.setVisibility(View.GONE);

			fabDelete.startAnimation(animationfab_close);
			gotoVerseTV.startAnimation(animationfab_close);
			fabDelete.startAnimation(animationfab_close);
			deleteTV.startAnimation(animationfab_close);
			shareTV.startAnimation(animationfab_close);
			fabShare.startAnimation(animationfab_close);
			fabGotoVerse.startAnimation(animationfab_close);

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
	 * Shows the rows, buttons and labels with the open animation and makes them clickable;
	 * afterwards fabDelete holds animationfab_open, which the item click handler and
	 * handleImageShare read as an open menu.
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

			fabDelete.startAnimation(animationfab_open);
			gotoVerseTV.startAnimation(animationfab_open);
			fabDelete.startAnimation(animationfab_open);
			deleteTV.startAnimation(animationfab_open);
			shareTV.startAnimation(animationfab_open);
			fabShare.startAnimation(animationfab_open);
			fabGotoVerse.startAnimation(animationfab_open);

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
	 * Opens the first selected verse in BibleDetailActivity. It derives the book number, chapter
	 * and verse as menushareUsage does and passes them as Bindex (a string), Bspos and flag_verse,
	 * with verseofday_check set to true.
	 */
	private void gotoVerse() {
		
		int b_index = 0;
		String text = null;

		String[] Bverse = new String[5];

		try {

			String[] bname = getResources().getStringArray(R.array.Book);
			SparseBooleanArray selected = highlightAdapter.getSelectedIds();
			
			for (int i = 0; i < selected.size(); i++) {
				if (selected.valueAt(i)) {
					check = true;
					text = menushareUsage1();
					// The joined text starts with the first selected verse, so its first
					// whitespace-separated word is that verse's number.
					Bverse = text.split("\\s+");

					String verseselected_int[] = text.split("</b>");

					// Only the part before the first "</b>", which is the first selected verse's
					// own text, is looked up; the result is split on '~' below into book and
					// chapter.
					text = db.getHighlightBook(String.valueOf(verseselected_int[0]));
				}
			}

			String versenum = Bverse[0];

			int vers = Integer.parseInt(versenum);

			String book_Chapter_verse[] = text.split("~");

			text = Bookchap_Of_Selectverse(Integer.parseInt(book_Chapter_verse[0]),Integer.parseInt(book_Chapter_verse[1]), vers);
			
			String[] boo_chap = text.split(":");

			String book_ch = null, ver = null;
			if (boo_chap.length > 1) {
				book_ch = boo_chap[0];
				ver = boo_chap[1];
			}
			
			String[] BookChapter = null;

			if (book_ch != null)
				BookChapter = book_ch.split(" ");
			else
				BookChapter = new String[] {};

			String Chapter;
			String book_to_index = null;

			// Same name and chapter split as in menushareUsage: four or more words give a
			// three-word name, three words a two-word name, otherwise a one-word name.
			if (BookChapter.length > 3) {
				book_to_index = BookChapter[0] + " " + BookChapter[1]
						+ " " + BookChapter[2];
				Chapter = BookChapter[3];

			} else if (BookChapter.length > 2) {
				book_to_index = BookChapter[0] + " " + BookChapter[1];
				Chapter = BookChapter[2];
			} else {
				book_to_index = BookChapter[0];
				Chapter = BookChapter[1];
			}

			book_to_index = book_to_index.trim();

			
			for (int i = 0; i < bname.length; i++) {
				if (book_to_index.equalsIgnoreCase(bname[i])) {
					b_index = i;
				}
			}
			b_index = b_index + 1;

			String chap = null;

			if (ver != null) {
				chap = ver.trim();
			}

			int chapt = Integer.parseInt(Chapter);
			
			int ch = Integer.parseInt(chap);

			// Bindex travels as a string while Bspos and flag_verse are ints; request code 111
			// identifies this launch.
			Intent intent = new Intent(Highlight.this,BibleDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("Bindex", "" + b_index);
			bundle.putInt("Bspos", chapt);
			bundle.putInt("flag_verse", ch);
			bundle.putBoolean("verseofday_check", true);
			intent.putExtras(bundle);

			startActivityForResult(intent, 111);
			// onBackPressed finishes this screen right after the detail screen starts, and may
			// also show the interstitial described there.
			onBackPressed();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Parses a '~'-separated list of integers and sorts it ascending with a bubble sort, where
	 * each pass swaps out-of-order neighbours and moves the largest remaining value to the end.
	 * split drops trailing empty fields, so "5~2~" gives {2, 5}. A part that is not a number stops
	 * the parse, and the partly filled array, zeros in the rest, is returned unsorted.
	 */
	public int[] listsorting(String box) {
		// Sorting Array
		int nameIndex[] = new int[0];
		try {
			String[] ary = box.split("~");
			int big;
			nameIndex = new int[ary.length];

			for (int j = 0; j < ary.length; j++) {
				nameIndex[j] = Integer.parseInt(ary[j]);
			}

			for (int pass = 1; pass < nameIndex.length; pass++) {

				for (int i = 0; i < nameIndex.length - pass; i++) {

					if (nameIndex[i] > nameIndex[i + 1]) {

						big = nameIndex[i];
						nameIndex[i] = nameIndex[i + 1];
						nameIndex[i + 1] = big;
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return nameIndex;
	}
	/**
	 * Builds "Name chapter:verse" from a 1-based book number using the Book string array, so book
	 * 1 uses element 0. A number outside the array is printed and null is returned.
	 */
	private String Bookchap_Of_Selectverse(int bookI, int chap, int verse) {

		String Book_chap = null;

		String[] bname = null;
		try {

			bname = getResources().getStringArray(R.array.Book);
			bookI = bookI - 1;
			// For example, book 3, chapter 5, verse 7 gives bname[2] + " 5:7".
			Book_chap = bname[bookI] + " " + chap + ":" + verse;

		} catch (Exception e) {

			e.printStackTrace();
		}
		return Book_chap;

	}
	private String Select_verseHindi(int bookI, int chap, String verses) {
		
		String[] bname = getResources().getStringArray(R.array.Book);
		
		String verse = Bookchap_Of_Selectverse(bookI, chap, Integer.parseInt(verses));
		String[] boo_chap = verse.split(":");

		String book_ch = null, ver = null;
		if (boo_chap.length > 1) {
			book_ch = boo_chap[0];
			ver = boo_chap[1];
		}
		
		String[] BookChapter = null;

		if (book_ch != null)
			BookChapter = book_ch.split(" ");
		else
			BookChapter = new String[] {};

		String Chapter;
		String book_to_index = null;

		if (BookChapter.length > 3) {
			book_to_index = BookChapter[0] + " " + BookChapter[1] + BookChapter[2];
			Chapter = BookChapter[3];

		} else if (BookChapter.length > 2) {
			book_to_index = BookChapter[0] + " " + BookChapter[1];
			Chapter = BookChapter[2];
		} else {
			book_to_index = BookChapter[0];
			Chapter = BookChapter[1];
		}

		book_to_index = book_to_index.trim();

		int b_index = 0;

		for (int i = 0; i < bname.length; i++) {
			if (book_to_index.equalsIgnoreCase(bname[i])) {
				b_index = i;
			}
		}
		b_index = b_index + 1;

		String versenum = null;

		if (ver != null) {
			versenum = ver.trim();
		}
		
		int chapt = Integer.parseInt(Chapter);
		int ch = Integer.parseInt(versenum);

		String verse_select = "";

		Cursor cursor = db.getBible(b_index, chapt, ch);
		String tb = cursor.getString(cursor.getColumnIndex("TB"));// hindi
		String dname = cursor.getString(cursor.getColumnIndex("Version"));

		verse_select = dname + "  " + tb;
		
		verse_select = verse_select.replace('~', ' ')
				.replace("<font><strong><small>", "")
				.replace("</small></strong></font>", "").replace("<br/>", "\n")
				.replace("<b/>", "").replace("<b>", "");
		
		return verse_select+"\n";
	}
	private String Select_verseEng(int bookI, int chap, String verses) {
		
		String[] bname = getResources().getStringArray(R.array.Book);
		
		String verse = Bookchap_Of_Selectverse(bookI, chap, Integer.parseInt(verses));
		String[] boo_chap = verse.split(":");

		String book_ch = null, ver = null;
		if (boo_chap.length > 1) {
			book_ch = boo_chap[0];
			ver = boo_chap[1];
		}
		
		String[] BookChapter = null;

		if (book_ch != null)
			BookChapter = book_ch.split(" ");
		else
			BookChapter = new String[] {};

		String Chapter;
		String book_to_index = null;

		if (BookChapter.length > 3) {
			book_to_index = BookChapter[0] + " " + BookChapter[1] + BookChapter[2];
			Chapter = BookChapter[3];

		} else if (BookChapter.length > 2) {
			book_to_index = BookChapter[0] + " " + BookChapter[1];
			Chapter = BookChapter[2];
		} else {
			book_to_index = BookChapter[0];
			Chapter = BookChapter[1];
		}

		book_to_index = book_to_index.trim();

		int b_index = 0;

		for (int i = 0; i < bname.length; i++) {
			if (book_to_index.equalsIgnoreCase(bname[i])) {
				b_index = i;
			}
		}
		b_index = b_index + 1;

		String versenum = null;

		if (ver != null) {
			versenum = ver.trim();
		}
		
		int chapt = Integer.parseInt(Chapter);
		int ch = Integer.parseInt(versenum);

		String verse_select = "";
		getResources().getStringArray(R.array.Book);
		Cursor cursor = db.getBible(b_index, chapt, ch);
		String eng = cursor.getString(cursor.getColumnIndex("NKJ"));// eng
		String dname = cursor.getString(cursor.getColumnIndex("Version"));// version

		verse_select = dname + "  " + eng;
		verse_select = verse_select.replace('~', ' ')
				.replace("<font><strong><small>", "")
				.replace("</small></strong></font>", "").replace("<br/>", "\n")
				.replace("<b/>", "").replace("<b>", "");
		return verse_select+"\n";
	}
	
	/*********************** Adapter class for the highlighted verses ************/
		private class Highlight_Adapter extends ArrayAdapter<String>  {

			private  Context context; //context
			/**
			 * These are the activity's own list objects, so when setAdapter clears and refills
			 * them, the data this adapter reads changes too.
			 */
			ArrayList<String> highlightVerse,highlightVerseEng,highlightColor;
			public SparseBooleanArray mSelectedItemsIds,mSelectedItemsbgs;
		
		        public Highlight_Adapter(Context context, int resourceId, ArrayList<String> highlightVerse,ArrayList<String> highlightVerseEng,ArrayList<String> highlightColor){

		             super(context, resourceId, highlightVerse);
		             this.highlightVerse=highlightVerse;
		             this.highlightVerseEng=highlightVerseEng;
		             this.highlightColor=highlightColor;
		             this.context=context;
		             mSelectedItemsIds = new SparseBooleanArray();
		             mSelectedItemsbgs = new SparseBooleanArray();
		          
		        }

		     //On Item Click method
		       public void toggleSelection(int position,int particular) {
		           try {
		        	   if(particular==1)
		        	   {
		        		  selectView(position, !mSelectedItemsIds.get(position));
				   }
				   else if(particular==2)
				         {
					   
					 selectView1(position, !mSelectedItemsIds.get(position));
				 }
				  
				  
		           }
					  
				catch(Exception e){
				       e.printStackTrace();
		           }
		  }
		       private void selectView1(int position, boolean value) {
		    	   try{
		    	          if (value)
		    	              mSelectedItemsIds.put(position, value);
		           }
		    	   catch(Exception e)
		    	   {
		    		   e.printStackTrace();
		    	   }
			}
			private void selectView(int position, boolean value) {
		    	   try{
		    	          if (value)
		    	              mSelectedItemsIds.put(position, value);
		    	          else
		    	              mSelectedItemsIds.delete(position);	        
		    	         
		           }
				  
				catch(Exception e){
				       e.printStackTrace();
		           }
		             
			        }
		        
		        @Override
		     	public View getView(int position, View view, ViewGroup viewgroup) {

		     		View viewInstance = view;
		     		try {
		     			if (viewInstance == null) {
		     				LayoutInflater layoutinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		     				viewInstance = layoutinflater.inflate(R.layout.highlight_adapter_layout,viewgroup, false);
		     			}

		     			TextView txthindi_ = (TextView) viewInstance.findViewById(R.id.txthindi_t);
		     			TextView txtengligh_ = (TextView) viewInstance.findViewById(R.id.txtengligh_t);
		     			LinearLayout highlightLayout = (LinearLayout)viewInstance.findViewById(R.id.highlightLayout);
		     			RelativeLayout relativeHighLayout = (RelativeLayout)viewInstance.findViewById(R.id.relativeHighLight);
		     			Spannable verseHindi=null,verseEnglish=null;
		     			
		     			if (null != txthindi_) {
		     				String text = highlightVerse.get(position);
		     				String textEng = highlightVerseEng.get(position);
		     				verseHindi = new SpannableString(text);
		     				verseEnglish = new SpannableString(textEng);
		     				String hcolor = highlightColor.get(position); 
		     				// color stays 0, a fully transparent color int, for "B", "U" and any
		     				// night-mode code missing from the switch, so their background span
		     				// draws nothing.
		     				int color =0;
		     				if(hcolor.equalsIgnoreCase("B")){
		     					
		     					txthindi_.setTypeface(null,Typeface.BOLD);
		     					txtengligh_.setTypeface(null,Typeface.BOLD);
		     					if (MiddlewareInterface.Font_color != 0) {
		     						
		     						highlightLayout.setBackgroundColor(Color.parseColor("#000000"));
			     					relativeHighLayout.setBackgroundColor(Color.parseColor("#000000"));
		     					    txthindi_.setTextColor(Color.parseColor("#ffffff"));
		     					    txtengligh_.setTextColor(Color.parseColor("#ffffff"));
		     					}
		     				}
		     				else if(hcolor.equalsIgnoreCase("U")){

		     					txthindi_.setTypeface(null,Typeface.NORMAL);
		     					txtengligh_.setTypeface(null,Typeface.NORMAL);
		     					txthindi_.setPaintFlags(txthindi_.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		     					txtengligh_.setPaintFlags(txthindi_.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		     					if (MiddlewareInterface.Font_color != 0) {
		     						
		     						highlightLayout.setBackgroundColor(Color.parseColor("#000000"));
			     					relativeHighLayout.setBackgroundColor(Color.parseColor("#000000"));
		     					    txthindi_.setTextColor(Color.parseColor("#ffffff"));
		     					    txtengligh_.setTextColor(Color.parseColor("#ffffff"));
		     					}

		     				}
		     				else{
		     					txthindi_.setTypeface(null, Typeface.NORMAL);
		     					txtengligh_.setTypeface(null, Typeface.NORMAL);
		     					txthindi_.setPaintFlags(txthindi_.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));
		     					txtengligh_.setPaintFlags(txthindi_.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));
		     					
		     					// In day mode the stored code is parsed directly as the background
		     					// color, with a white custom underline; a code Color.parseColor
		     					// cannot read throws into the outer catch, and the rest of this
		     					// row's setup is skipped.
		     					if (MiddlewareInterface.Font_color == 0) {
		     					
		     					    verseHindi.setSpan(new ColoredUnderlineSpan(Color.WHITE), 0,text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		     					    verseEnglish.setSpan(new ColoredUnderlineSpan(Color.WHITE), 0,textEng.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		     					   
		     				    color = Color.parseColor(hcolor);
				     					
		     				}
		     					else {
		     						
		     						highlightLayout.setBackgroundColor(Color.parseColor("#000000"));
			     					relativeHighLayout.setBackgroundColor(Color.parseColor("#000000"));
		     					    txthindi_.setTextColor(Color.parseColor("#FFFFFF"));
			     					txtengligh_.setTextColor(Color.parseColor("#FFFFFF"));
			     					
			     					try {
			     						
		     					h_color1 = "#c15a5a";
		     					h_color2 = "#bd5636";
		     					h_color3 = "#2e4049";
		     					h_color4 = "#5c3333";
		     					h_color5 = "#c7a806";
		     					h_color6 = "#676792";
		     					h_color7 = "#5f78a1";
		     					h_color8 = "#74583a";
		     					h_color9 = "#c77e38";
		     					h_color10 = "#855555";
		     					h_color11 = "#895686";
		     					h_color12 = "#73813e";
		     			
			     					// In night mode each listed day code is swapped for its
			     					// counterpart among h_color1 to h_color12, and the text gets a
			     					// black custom underline; for example "#FFC1C1" becomes
			     					// h_color1.
			     					switch (hcolor) {
				     				case "#FFC1C1":
				     					
			     					color = Color.parseColor(h_color1);
				     				
			     					break;
			     				case "#6fb2e2":
				     					
			     					color = Color.parseColor(h_color3);
				     				
			     					break;
			     				case "#ffbdd4":
				     					
			     					color = Color.parseColor(h_color4);
				     				
			     					break;
				     				case "#EEDC82":
					     					
				     					color = Color.parseColor(h_color5);
					     				
				     					break;
				     				case "#c1c1ee":
					     					
				     					color = Color.parseColor(h_color6);
					     				
				     					break;
				     				case "#c2d0e7":
					     					
				     					color = Color.parseColor(h_color7);
					     				
				     					break;
				     				case "#ceb599":
					     					
				     					color = Color.parseColor(h_color8);
					     				
				     					break;
				     				case "#FFA54F":
					     					
				     					color = Color.parseColor(h_color9);
					     				
				     					break;
				     				case "#BC8F8F":
					     					
				     					color = Color.parseColor(h_color10);
					     				
				     					break;
				     				case "#80f032e6":
					     					
				     					color = Color.parseColor(h_color11);
					     				
				     					break;
				     				case "#FF8C69":
					     					
				     					color = Color.parseColor(h_color2);
					     				
				     					break;
				     				case "#B3C95A":
					     					
				     					color = Color.parseColor(h_color12);
					     				
				     					break;
			     				}
			     				} catch (Exception e) {
									e.printStackTrace();
								}
		     						verseHindi.setSpan(new ColoredUnderlineSpan(Color.BLACK),0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		     						verseEnglish.setSpan(new ColoredUnderlineSpan(Color.BLACK),0, textEng.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		     					
		     					}
		     			    
		     			verseHindi.setSpan(new BackgroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	     				verseEnglish.setSpan(new BackgroundColorSpan(color), 0, textEng.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	     		
		     			}
		     				
		     				// The text size is read from the "fontsize" preference in sp, 18 when
		     				// it is unset.
		     				SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		     	    	    int lFont = myPrefs.getInt("fontsize",18);

		     	    	    txthindi_.setTextSize(TypedValue.COMPLEX_UNIT_SP,lFont);
		     	    	    txtengligh_.setTextSize(TypedValue.COMPLEX_UNIT_SP,lFont);

		     				// lIntlanguage 1 shows only the English text, 0 only the Hindi text,
		     				// and any other value both.
		     				if(MiddlewareInterface.lIntlanguage == 1){

		     					txtengligh_.setText(verseEnglish);
		     					txthindi_.setVisibility(View.GONE);

		     				}
		     				else if(MiddlewareInterface.lIntlanguage == 0)
		     				{
		     					txthindi_.setText(verseHindi);
		     					txtengligh_.setVisibility(View.GONE);

		     				}
		     				else {
		     					txthindi_.setText(verseHindi);// visible hindi language
		     					txtengligh_.setText(verseEnglish);// visible english language

		     				}
		     				
		     			}
		     			// When the English view is hidden, only the Hindi text is restyled for
		     			// selection; otherwise both views are.
		     			if(txtengligh_.getVisibility()!=View.VISIBLE)
		     			{
		     				if(selectedPos ==position)
		     				{

		     				}
		     				else if (mSelectedItemsIds.get(position)) {
		     					
		     					txthindi_.setPaintFlags(txthindi_.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		     					txthindi_.setTextColor(Color.parseColor("#f08023"));
		     					// The white span covers txthindi_.length(), the length of the text
		     					// currently set on that view.
		     					verseHindi.setSpan(new BackgroundColorSpan(Color.WHITE), 0,txthindi_.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		     					
		     				} else {
		     					
		     					if (MiddlewareInterface.Font_color == 0) {
				     						
				     					 txthindi_.setTextColor(Color.parseColor("#000000"));
				     				}
				     				else {
				     					
				     					txthindi_.setTextColor(Color.parseColor("#FFFFFF"));
				     				}
		     					// Unselected bold rows drop the underline flag, which an earlier
		     					// selection may have added.
		     					if(txthindi_.getTypeface()!=null&& (txthindi_.getTypeface().getStyle()==Typeface.BOLD)){
		     					txthindi_.setPaintFlags(txthindi_.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));
	     					}
		     					
		     				}
		     			}
		     			else
		     			{
		     				try {
		     				if(selectedPos ==position)
		     				{

		     				}
		     				else if (mSelectedItemsIds.get(position)) {

		     					txthindi_.setPaintFlags(txthindi_.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		     					txtengligh_.setPaintFlags(txtengligh_.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		     					txthindi_.setTextColor(Color.parseColor("#f08023"));
		     					txtengligh_.setTextColor(Color.parseColor("#f08023"));
		     					
		     					verseHindi.setSpan(new BackgroundColorSpan(Color.WHITE), 0,txthindi_.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		     					verseEnglish.setSpan(new BackgroundColorSpan(Color.WHITE), 0,txtengligh_.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		     				} else {

		     					if (MiddlewareInterface.Font_color == 0) {
		     						
		     					 txthindi_.setTextColor(Color.parseColor("#000000"));
		     					 txtengligh_.setTextColor(Color.parseColor("#000000"));
		     				}
		     				else {
		     					
		     					txthindi_.setTextColor(Color.parseColor("#FFFFFF"));
		     					txtengligh_.setTextColor(Color.parseColor("#FFFFFF"));
		     				}
		     					if(txthindi_.getTypeface()!=null&& txthindi_.getTypeface().getStyle()==Typeface.BOLD){
		     					txthindi_.setPaintFlags(txthindi_.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));
		     					}

		     				}
		     				} catch (Exception e) {
		     					e.printStackTrace();
		     				}
		     			}
		     			
		     			// Both views get their Spannable again here, so the text shown includes
		     			// the selection spans added above.
		     			txthindi_.setText(verseHindi);
	     				txtengligh_.setText(verseEnglish);

		     		} catch (Exception e) {
		     			e.printStackTrace();
		     		}

		     		return viewInstance;
		     	}

		        // Clears the current selection
		        public void removeSelection() {
		             

		             // A fresh array replaces the old one, so a reference kept from an earlier
		             // getSelectedIds call still holds the old selection.
		             mSelectedItemsIds = new SparseBooleanArray();
		        }
		         
		        // Count selected items
		        public int getSelectionCount() {
		             return mSelectedItemsIds.size();
		        }
		         
		        // Returns the selected items
		        
		        public SparseBooleanArray getSelectedIds() {
		             // Returns the live array, so later toggles are seen through the same
		             // reference until removeSelection replaces it.
		             return mSelectedItemsIds;
		        }

			
		}
		/**
		 * Draws an underline in a given color by calling TextPaint's setUnderlineText(int, float)
		 * through reflection, with a thickness of 28 (2.0 × 14). If that method cannot be found or
		 * called, it falls back to a plain underline.
		 */
		final class ColoredUnderlineSpan extends CharacterStyle implements UpdateAppearance{
				    private final int mColor;
			
				    public ColoredUnderlineSpan(int color) {
				        mColor = color;
				    }
			
				    @Override
				    public void updateDrawState(TextPaint ds) {
				    	 try {
								  Method m = TextPaint.class.getMethod("setUnderlineText", int.class, float.class);
								  m.invoke(ds, mColor, 2.0f * 14);
							  } catch (Exception e) {
								  ds.setUnderlineText(true);
							  }

				    }
				    
				    
					
				}
			
		
		@Override
		public void onBackPressed() {

			MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("HighlightAd");
			try {
				closeFAB();
				if (animationvisibleCheck) {
					highlightAdapter.removeSelection();
					highlightAdapter.notifyDataSetChanged();

					animationvisibleCheck = false;
					closeFAB();
				} else {
						if (MiddlewareInterface.googleInterstitialAdView != null) {
						if (!MiddlewareInterface.isBackgroundRunning(getApplicationContext())) {
							MiddlewareInterface.googleInterstitialAdView.show(Highlight.this);

						}
					}
				}
				super.onBackPressed();
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		
	   /**
	    * With more than one row selected while the share button shows the open animation, the
	    * share button and label get the close animation and become unclickable. When the count is
	    * back to exactly one and fabDelete shows the menu is open, they get the open animation and
	    * become clickable again. Only animation and clickability change here, not visibility.
	    */
	   public void handleImageShare(int count) {
		   try{
		   if (count > 1 && fabShare.getAnimation() == animationfab_open )
				{
				 fabShare.startAnimation(animationfab_close);
				 shareTV.startAnimation(animationfab_close);
					
				fabShare.setClickable(false);
				shareTV.setClickable(false);
				 
				}
				else if (count == 1 && (fabShare.getAnimation() == animationfab_close )&& (fabDelete.getAnimation() == animationfab_open)  )
				{
				  fabShare.startAnimation(animationfab_open);
				  shareTV.startAnimation(animationfab_open);
					
				  fabShare.setClickable(true);
				  shareTV.setClickable(true);  
				}
		   }
		   catch(Exception e) {
			   e.printStackTrace();
		   }
			 
		}
		
		
	
/*Banner listener that shows or hides the ad layout*/	
	class AdBannerListener implements IMBannerListener {

		@Override
		public void onBannerInteraction(IMBanner arg0,Map<String, String> arg1) {
			if (linearad != null){
			linearad.setVisibility(View.GONE);
			}
		}

		@Override
		public void onBannerRequestFailed(IMBanner arg0, IMErrorCode arg1) {
			if (linearad != null) {
				linearad.setVisibility(View.GONE);

			}
		}

		@Override
		public void onBannerRequestSucceeded(IMBanner arg0) {
			if (linearad != null) {
				linearad.setVisibility(View.VISIBLE);

			}
		}

		@Override
		public void onDismissBannerScreen(IMBanner arg0) {
			if (linearad != null) {
				linearad.setVisibility(View.GONE);

			}
		}

		@Override
		public void onLeaveApplication(IMBanner arg0) {
			if (linearad != null) {
				linearad.setVisibility(View.GONE);

			}
		}

		@Override
		public void onShowBannerScreen(IMBanner arg0) {
			if (linearad != null) {
				linearad.setVisibility(View.VISIBLE);
			}
		}	
	}
	private void setNativeFBAD () {
	}


}
