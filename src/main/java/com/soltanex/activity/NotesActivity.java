/*
 * Shows the user's saved notes from DataBaseHelper in an expandable list and lets the user add,
 * edit, delete and share them through a floating action menu; it also fills a banner container
 * according to MiddlewareInterface settings. prepareListData reloads the group headers, children
 * and child tags from the database, and showNotes builds a fresh NotesExpandableAdapter over them
 * and expands every group; the add, edit and delete paths end in showNotes. The selection is a
 * SparseBooleanArray held by the adapter, and the edit, delete and share handlers treat its keys
 * as note ids. The menu views and animations are static fields shared with the static closefab and
 * closefloating. Whichever animation object fabEdit currently carries serves as the menu's open or
 * closed flag.
 */
package com.soltanex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.book.hindibible.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.inmobi.monetization.IMBanner;
import com.soltanex.BaseActivity;
import com.soltanex.adapter.NotesActivityAdapter;
import com.soltanex.adapter.NotesExpandableAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class NotesActivity extends BaseActivity {
	/**
	 * Created in onCreate before the first prepareListData and closed in onDestroy; every note
	 * read and write goes through it.
	 */
	private DataBaseHelper db;
	NotesActivityAdapter m_adapter;
	NotesExpandableAdapter listAdapter;
	ExpandableListView expListView;
	/**
	 * Filled from the key set of listDataChild, one header per key, and rebuilt on each
	 * prepareListData.
	 */
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;
	/**
	 * Loaded with db.getchildId and passed to the adapter alongside listDataChild.
	 */
	HashMap<String, List<String>> listChildTag;
	/**
	 * Trimmed text from the last confirmed add dialog.
	 */
	String ed_str;
	private PopupWindow popup_window;
	private int contposition;
	private Cursor gcursor;
	TextView txtnotes;
	/**
	 * Static so the static closefab and closefloating can reach them; they point to the views of
	 * the most recently created instance.
	 */
	public static TextView deleteTV, editTV, shareTV;
	ImageView imgback, Mpage;
	TextView btn;

	String verse;
	String bookNme;
	public static FloatingActionButton fabDelete, fabEdit,fabShare;
	public static FloatingActionButton expanded_FAB;
	/**
	 * These objects are compared by identity with View.getAnimation(), so a view's open or closed
	 * state is whichever of them it last started.
	 */
	public static Animation animationfab_open,share_show;
	public static Animation animationfab_close,share_hide;
	RelativeLayout content_frame;
	boolean isplays = true;
	boolean isclose = true;
	RelativeLayout NotesRlayout;
	LinearLayout LinearNotesView;
	View inflatedSettingsview,inflatedsettingsNotes;
	AdView adviews;
	TextView placeholder_tv;
	IMBanner bannerAdView;
	/**
	 * Notes_Check comes from the "notes_boolean" extra; when it is true, onCreate opens the add
	 * dialog prefilled with the verse.
	 */
	Boolean Notes_Check = false,animationvisibleCheck = false;
	MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
	Boolean own = false;
	/**
	 * Holds either the text of the last clicked child or the note loaded for the first selected
	 * id. The edit dialog uses it as its prefill, updateNotes passes it to the database, and
	 * fabShare shares it.
	 */
	public String childText;
	LinearLayout top,linearad;
	View views;
	/**
	 * Positions of the last clicked child, copied from the click callback.
	 */
	int	groupPosition, childPosition;
	ArrayList<List<String>> arrayListad;
	/**
	 * Decides whether the next expanded_FAB tap opens or closes the menu; child clicks that open
	 * or close the menu also update it.
	 */
	Boolean isAllFabsVisible;
	ListView listview;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If any setup step throws, the rest of this block is skipped, but the banner block below
		// still runs.
		try {
			setContentView(R.layout.activity_notes);
			TextView textView = findViewById(R.id.txtnotes);
			expListView = findViewById(R.id.list);
			fabEdit = findViewById(R.id.fab_edit);
			editTV = (TextView) findViewById(R.id.fab_edit_text);
			fabDelete = findViewById(R.id.fab_delete);
			deleteTV = (TextView) findViewById(R.id.fab_delete_text);
			fabShare = findViewById(R.id.image1);
			shareTV = (TextView) findViewById(R.id.image2);
			expanded_FAB = findViewById(R.id.expanded_FAB);

			top = (LinearLayout) findViewById(R.id.top);
			txtnotes = (TextView) findViewById(R.id.txtnotes);
			views = (View) findViewById(R.id.views);
			content_frame = findViewById(R.id.content_frame);
			inflatedSettingsview = findViewById(R.id.inflatedsettingslayout);
			inflatedsettingsNotes = (View) findViewById(R.id.inflatedsettingsNotes);

			animationfab_open = AnimationUtils.loadAnimation(this, R.anim.fab_open);
			animationfab_close = AnimationUtils.loadAnimation(this, R.anim.fab_close);
			share_show = AnimationUtils.loadAnimation(this, R.anim.popup_open);
			share_hide = AnimationUtils.loadAnimation(this, R.anim.popup_close);

			NotesRlayout = (RelativeLayout) findViewById(R.id.NoteRlayout);
			LinearNotesView = (LinearLayout) findViewById(R.id.LinearNotesView);
			expanded_FAB.setImageResource(R.drawable.add_plus_btn);

			// A Font_color of 1 selects the night_mode colour resources for the header, list and
			// frames; any other value gives only the root layout a fixed hex colour and makes the
			// title black.
			if (MiddlewareInterface.Font_color == 1) {
				top.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode2));
				expListView.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode));
				content_frame.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode));
				views.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode));
				LinearNotesView.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode));
				txtnotes.setTextColor(ContextCompat.getColor(this, R.color.bluetxt));

			} else {
				NotesRlayout.setBackgroundColor(Color.parseColor("#d2e6ff"));
				textView.setTextColor(ContextCompat.getColor(this, R.color.black));
			}

			btn = (TextView) findViewById(R.id.addbtn);
			imgback = (ImageView) findViewById(R.id.imgviewback);
			Mpage = (ImageView) findViewById(R.id.mainpage);

			placeholder_tv = (TextView) findViewById(R.id.placeholder_txt);

			imgback.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});

			Mpage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});

			// Missing extras leave verse and bookNme null and Notes_Check false.
			try {
				verse = getIntent().getStringExtra("notes");
				bookNme = getIntent().getStringExtra("bookNme");
				Notes_Check = getIntent().getBooleanExtra("notes_boolean", false);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// The add button opens an empty add dialog and closes the menu, and closing the menu
			// also reloads the list.
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					own = true;
					showAdd_popup("");
					closeFAB();
				}
			});

			// db must exist before prepareListData, which reads notes from it and also loads the
			// banner.
			db = new DataBaseHelper(this);
			prepareListData();

			// With no note groups, the placeholder text replaces the list.
			if (listDataHeader.size() == 0) {
				placeholder_tv.setVisibility(View.VISIBLE);
				expListView.setVisibility(View.GONE);
			} else {
				placeholder_tv.setVisibility(View.GONE);
				expListView.setVisibility(View.VISIBLE);
			}
			// The adapter receives the overlays, the buttons and the placeholder so it can change
			// their state itself.
			listAdapter = new NotesExpandableAdapter(this, listDataHeader, listDataChild, listChildTag,expListView,placeholder_tv,inflatedsettingsNotes,share_show,share_hide,inflatedSettingsview,btn,imgback,Mpage);
			expListView.setAdapter(listAdapter);

			// Compares the first visible position with the one from the previous callback. The
			// first callback only records the position. For example, moving from 3 to 5 hides
			// expanded_FAB, moving from 5 to 3 shows it, and an unchanged position does nothing.
			expListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				private int lastVisibleItem = -1;
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					if (lastVisibleItem == -1) {
						// Initialize the lastVisibleItem when the list is first scrolled.
						lastVisibleItem = firstVisibleItem;
						return;
					}
					if (firstVisibleItem > lastVisibleItem) {
						// Scrolled downward.
						closefloating();
						expanded_FAB.startAnimation(NotesActivity.animationfab_close);
						expanded_FAB.setVisibility(View.GONE);
					} else if (firstVisibleItem < lastVisibleItem) {
						// Scrolled upward.
						closefloating();
						expanded_FAB.startAnimation(NotesActivity.animationfab_open);
						expanded_FAB.setVisibility(View.VISIBLE);
					}
					lastVisibleItem = firstVisibleItem;
				}
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Do nothing.
				}
			});

			expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				@Override
				public boolean onChildClick(ExpandableListView parent, View v,int groupPosition,int childPosition, long id) {

					try {
					    // Saved before the selection changes, because fabShare later shares this
					    // text.
					    childText = (String) listAdapter.getChild(groupPosition, childPosition);
					    Log.d("childText",childText);
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						try {
							// The child row's tag is parsed as the note id. A non-numeric tag
							// throws here, so the selection is left as it was, but the rest of the
							// handler still runs.
							TextView txtV = (TextView) v.findViewById(R.id.lblListItem);
							String tagStr = (String) txtV.getTag();
							int nTag = Integer.parseInt(tagStr);
							Log.d("TagStr", tagStr);
							NotesActivity.this.groupPosition = groupPosition;
							NotesActivity.this.childPosition = childPosition;
							listAdapter.notifyDataSetChanged();
							// Toggles the clicked note's id in the adapter's selection, so a
							// second click on the same child deselects it.
							listAdapter.toggleSelection(nTag, 1, groupPosition);
						} catch (Exception e) {
							e.printStackTrace();
						}

						SparseBooleanArray selected = listAdapter.getSelectedIds();
						listAdapter.mSelectedItemsIds = listAdapter.getSelectedIds();
						try {
							// With more than one note selected, the share button is closed,
							// because sharing works on one note only.
							final int selectItemSize = listAdapter.getSelectedIds().size();
							handleImageShare(selectItemSize);
						} catch (Exception e) {
							e.printStackTrace();
						}

						// When the first note is selected while the menu is closed, the menu opens
						// and expanded_FAB rotates from 0 to 315 degrees. When the last note is
						// deselected while the menu is open, the menu closes and the button
						// rotates from 180 back to 0.
						if(selected.size() >= 1){
							if(fabEdit.getAnimation() == NotesActivity.animationfab_close){
								openFAB();
								expanded_FAB.setVisibility(View.VISIBLE);
								expanded_FAB.setClickable(true);
								expanded_FAB.setVisibility(View.VISIBLE);
								RotateAnimation addRotateAnimation = new RotateAnimation(
										0f, 315f, Animation.RELATIVE_TO_SELF, 0.5f,
										Animation.RELATIVE_TO_SELF, 0.5f);
								addRotateAnimation.setDuration(200);
								addRotateAnimation.setFillAfter(true);
								addRotateAnimation.setInterpolator(new LinearInterpolator());
								expanded_FAB.startAnimation(addRotateAnimation);
								isAllFabsVisible = true;
							}
						}else if(selected.size() == 0){
							if(fabEdit.getAnimation() == NotesActivity.animationfab_open){
								closefloating();
								RotateAnimation addRotateAnimation = new RotateAnimation(
										180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
										Animation.RELATIVE_TO_SELF, 0.5f);
								addRotateAnimation.setDuration(200);
								addRotateAnimation.setFillAfter(true);
								addRotateAnimation.setInterpolator(new LinearInterpolator());
								expanded_FAB.startAnimation(addRotateAnimation);
								isAllFabsVisible = false;
							}
						} else {
							if (fabEdit.getAnimation() == animationfab_open) {
								fabEdit.setVisibility(View.GONE);
								expanded_FAB.startAnimation(NotesActivity.animationfab_close);
								fabDelete.startAnimation(animationfab_close);
								deleteTV.startAnimation(animationfab_close);
								fabShare.startAnimation(animationfab_close);
								editTV.startAnimation(animationfab_close);
								shareTV.startAnimation(animationfab_close);

								fabEdit.setVisibility(View.GONE);
								editTV.setVisibility(View.GONE);
								fabDelete.setVisibility(View.VISIBLE);
								deleteTV.setVisibility(View.VISIBLE);
								fabShare.setVisibility(View.GONE);
								shareTV.setVisibility(View.GONE);
							}
						}

						// Re-expands every group after the selection change so that no group stays
						// collapsed.
						int count = listDataHeader.size();
						for (int i = 0; i < count; i++) {
							expListView.expandGroup(i);
						}
						RefreshAds();
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					// Returning false leaves the click unconsumed, so the list's default
					// child-click handling still runs.
					return false;
				}
			});

			// SparseBooleanArray keeps its keys in ascending order, so keyAt(0) is the lowest
			// selected id; with several notes selected, only that note is edited.
			editTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						SparseBooleanArray selected = listAdapter.getSelectedIds();
						int selectedId = selected.keyAt(0);
						String strSelectNotes = db.getSelectNotes(selectedId);
						childText = strSelectNotes;

						Log.d("SelectCount",selected+"");
						Log.d("strSelectNotes",strSelectNotes);
						editNotesAlertDialog();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Same as editTV, except that an empty selection shows a toast instead of opening the
			// dialog.
			fabEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						SparseBooleanArray selected = listAdapter.getSelectedIds();
						if(selected.size()!=0) {
							int selectedId = selected.keyAt(0);
							String strSelectNotes = db.getSelectNotes(selectedId);
							childText = strSelectNotes;

							Log.d("SelectCount",selected+"");
							Log.d("strSelectNotes",strSelectNotes);
							editNotesAlertDialog();
						}else {
							Toast.makeText(NotesActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// The menu starts closed, so the first tap on expanded_FAB opens it.
			isAllFabsVisible = false;
			// Each tap switches between opening the menu with a 0 to 315 degree rotation and
			// closing it with a 180 to 0 degree rotation; setFillAfter keeps the final angle.
			expanded_FAB.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try{
						if (!isAllFabsVisible) {
							openFAB();
							expanded_FAB.setVisibility(View.VISIBLE);
							expanded_FAB.setClickable(true);
							expanded_FAB.setVisibility(View.VISIBLE);
							RotateAnimation addRotateAnimation = new RotateAnimation(
									0f, 315f, Animation.RELATIVE_TO_SELF, 0.5f,
									Animation.RELATIVE_TO_SELF, 0.5f);
							addRotateAnimation.setDuration(200);
							addRotateAnimation.setFillAfter(true);
							addRotateAnimation.setInterpolator(new LinearInterpolator());
							expanded_FAB.startAnimation(addRotateAnimation);
							isAllFabsVisible = true;
						} else  {
							closefloating();
							RotateAnimation addRotateAnimation = new RotateAnimation(
									180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
									Animation.RELATIVE_TO_SELF, 0.5f);
							addRotateAnimation.setDuration(200);
							addRotateAnimation.setFillAfter(true);
							addRotateAnimation.setInterpolator(new LinearInterpolator());
							expanded_FAB.startAnimation(addRotateAnimation);
							isAllFabsVisible = false;
						}
					}catch (Exception ex){
						// Unlike the other handlers, which log exceptions, this one rethrows them
						// as a RuntimeException.
						throw new RuntimeException(ex);
					}
				}
			});


			// Copies every selected key into an array before deleting. For example, a selection
			// holding ids 4 and 9 gives [4, 9]. closeFAB then reloads the list from the database.
			deleteTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						SparseBooleanArray selected = listAdapter.getSelectedIds();

						if(selected.size()!=0) {
							Log.d("SelectCount",selected+"");
							int[] selectedIds = new int[selected.size()];
							for(int i = 0;i < selected.size();i++){
								selectedIds[i] = selected.keyAt(i);
							}
							listAdapter.DeleteNotes(selectedIds,expListView,deleteTV,editTV,fabDelete,fabEdit);
							closeFAB();
						}else {
							Toast.makeText(NotesActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {

						e.printStackTrace();
					}
				}
			});

			// Same deletion as deleteTV: all selected ids are passed to the adapter, then closeFAB
			// reloads the list.
			fabDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						SparseBooleanArray selected = listAdapter.getSelectedIds();

						if(selected.size()!=0) {
							Log.d("SelectCount",selected+"");
							int[] selectedIds = new int[selected.size()];
							for(int i = 0;i < selected.size();i++){

								selectedIds[i] = selected.keyAt(i);
							}
							listAdapter.DeleteNotes(selectedIds,expListView,deleteTV,editTV,fabDelete,fabEdit);
							closeFAB();
						}else {
							Toast.makeText(NotesActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// Shares childText from the last child click rather than the note for the selected
			// key, passing it through openShareImage to ImageOptionActivity.
			fabShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						SparseBooleanArray selected = listAdapter.getSelectedIds();
						if(selected.size()!=0) {
							openShareImage(childText);
							closeFAB();
						}else {
							Toast.makeText(NotesActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// Loads the note for the lowest selected id and sends it to DefaultImageShareActivity.
			// When the first character is not a digit, "00" is prepended, so "Love" becomes
			// "00Love". An empty note makes substring throw; the exception is caught and nothing
			// opens.
			shareTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						SparseBooleanArray selected = listAdapter.getSelectedIds();
						if(selected.size()!=0) {
							int selectedId = selected.keyAt(0);
							String strSelectNotes = db.getSelectNotes(selectedId);
							childText = strSelectNotes;
							if (!childText.substring(0,1).matches("[0-9]")) {
								childText="00"+childText;
							}
							Intent image = new Intent(getApplicationContext(), DefaultImageShareActivity.class);
							Bundle extras = new Bundle();
							extras.putString("text",childText);
							image.putExtras(extras);
							startActivity(image);
						}else {
							Toast.makeText(NotesActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// Opens every group on first display.
			int count = listDataHeader.size();
			for (int i = 0; i < count; i++) {
				expListView.expandGroup(i);
			}
			// A launch that sets notes_boolean opens the add dialog with the passed verse already
			// in it.
			if (Notes_Check) {
				showAdd_popup(verse);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Separate try, so the banner still loads when setup above failed. If listDataHeader was
		// never built, the size check throws and is caught.
		try {
			linearad = (LinearLayout) findViewById(R.id.linear_ad);
			// With notes present, serviceProvider "1" uses showGoogleAd and any other value uses
			// showFbAd. With no notes, bannerType "1" or "2" picks the big banner variant, and a
			// serviceProvider other than "1" or "2" loads nothing.
			if (listDataHeader.size() != 0) {

				if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
					MiddlewareInterface.showGoogleAd(NotesActivity.this, linearad,
							MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
				} else {
					MiddlewareInterface.showFbAd(NotesActivity.this, linearad,
							MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
				}


			} else {
				if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
					if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
						MiddlewareInterface.setGoogleBannerBigAd(getApplicationContext(), linearad,MiddlewareInterface.googleBannerAd);
					} else {
						MiddlewareInterface.showGoogleAd(NotesActivity.this, linearad,
								MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
					}
				} else if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("2")) {
					if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
						MiddlewareInterface.setFbBannerBigAd(NotesActivity.this,linearad);
					} else {
						MiddlewareInterface.showFbAd(NotesActivity.this, linearad,
								MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Unconditionally plays the close animation on all six menu views, hides them and makes them
	 * unclickable; being static, it acts on the views of the latest instance.
	 */
	public static void closefab() {
		fabEdit.startAnimation(animationfab_close);
		editTV.startAnimation(NotesActivity.animationfab_close);
		fabDelete.startAnimation(animationfab_close);
		deleteTV.startAnimation(animationfab_close);
		fabShare.startAnimation(NotesActivity.animationfab_close);
		shareTV.startAnimation(NotesActivity.animationfab_close);

		fabEdit.setVisibility(View.GONE);
		editTV.setVisibility(View.GONE);
		fabDelete.setVisibility(View.GONE);
		deleteTV.setVisibility(View.GONE);
		fabShare.setVisibility(View.GONE);
		shareTV.setVisibility(View.GONE);

		fabEdit.setClickable(false);
		editTV.setClickable(false);
		fabDelete.setClickable(false);
		deleteTV.setClickable(false);
		fabShare.setClickable(false);
		shareTV.setClickable(false);

	}
	/**
	 * Does the same as closefab, but only while fabEdit carries animationfab_open; on a closed
	 * menu it does nothing, so repeated calls from scrolling are harmless.
	 */
	public static void closefloating() {
		try {
			if(fabEdit.getAnimation()==animationfab_open){
				fabEdit.startAnimation(animationfab_close);
				editTV.startAnimation(NotesActivity.animationfab_close);
				fabDelete.startAnimation(animationfab_close);
				deleteTV.startAnimation(animationfab_close);
				fabShare.startAnimation(NotesActivity.animationfab_close);
				shareTV.startAnimation(NotesActivity.animationfab_close);

				fabEdit.setVisibility(View.GONE);
				editTV.setVisibility(View.GONE);
				fabDelete.setVisibility(View.GONE);
				deleteTV.setVisibility(View.GONE);
				fabShare.setVisibility(View.GONE);
				shareTV.setVisibility(View.GONE);

				fabEdit.setClickable(false);
				editTV.setClickable(false);
				fabDelete.setClickable(false);
				deleteTV.setClickable(false);
				fabShare.setClickable(false);
				shareTV.setClickable(false);
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}

	}

	/**
	 * Starting animationfab_open on fabEdit is what later checks read as "menu open"; all six
	 * views are also made visible and clickable.
	 */
	public void  openFAB(){
		try {
			fabEdit.startAnimation(animationfab_open);
			editTV.startAnimation(NotesActivity.animationfab_open);
			fabDelete.startAnimation(animationfab_open);
			deleteTV.startAnimation(animationfab_open);
			fabShare.startAnimation(NotesActivity.animationfab_open);
			shareTV.startAnimation(NotesActivity.animationfab_open);

			fabEdit.setVisibility(View.VISIBLE);
			editTV.setVisibility(View.VISIBLE);
			fabDelete.setVisibility(View.VISIBLE);
			deleteTV.setVisibility(View.VISIBLE);
			fabShare.setVisibility(View.VISIBLE);
			shareTV.setVisibility(View.VISIBLE);

			fabEdit.setClickable(true);
			editTV.setClickable(true);
			fabDelete.setClickable(true);
			deleteTV.setClickable(true);
			fabShare.setClickable(true);
			shareTV.setClickable(true);

		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
			/**
			 * Skipped in ad-free mode; otherwise it reloads the shared adView with a fresh
			 * request, and any error is ignored.
			 */
			private void RefreshAds() {
				try {
					if (MiddlewareInterface.bAdFree)
						return;
					if (MiddlewareInterface.adView != null)
						MiddlewareInterface.adView.loadAd(new AdRequest.Builder().build());
				} catch (Exception ex) {}
			}

			public void openShareImage(String note){
				try {
					// Triple newlines are collapsed to double before splitting on blank lines.
					// Part 0 is the note body and part 1 the reference. For example, "Text\n\nBook
					// 3:16" gives the body "Text" and bookV "Book 3:16". A note with no blank line
					// makes get(1) throw; the exception is caught and no activity starts.
					List<String> listType = Arrays.asList(note.replace("\n\n\n","\n\n").split("\n\n"));
					String text = listType.get(0);
					String shareText = text +"\n\n";
					String bookV = listType.get(1);
					String onlyVerseNo = "";
					int verseCount = 1;
					String[] bookAndVerseNo;
					// The text after the first colon becomes the verse number only if it is all
					// digits. "Book 3:16" gives 16, while "Book 3:16-18" or a reference with no
					// colon keeps the default of 1.
					if (bookV.contains(":")) {
						bookAndVerseNo = bookV.split(":");
						if( bookAndVerseNo != null && bookAndVerseNo.length > 1) {
							String unParseNo = bookAndVerseNo[1].trim();
							if (unParseNo.matches("\\d+")) {
								onlyVerseNo = unParseNo;
								verseCount = Integer.parseInt(onlyVerseNo);

							}
						}
					}

					Intent image = new Intent(getBaseContext(), ImageOptionActivity.class);
					Bundle extras = new Bundle();
					extras.putString("text",shareText);
					extras.putString("bookV",bookV);
					extras.putInt("verse",verseCount);

					image.putExtras(extras);
					// Started for a result with request code 1, and the zoom_in transition
					// replaces the default enter animation.
					startActivityForResult(image,1);
					overridePendingTransition(R.anim.zoom_in, 0);
				}catch (Exception ex){
					ex.printStackTrace();
				}
			}
	/**
	 * Only the share button's animation and clickability change here; its visibility stays as it
	 * was.
	 */
	public void handleImageShare(int selectItemSize){
		try {

			// Two or more selected notes with the menu and share open: share is animated closed
			// and disabled. Going back to exactly one with the menu still open reanimates it and
			// enables it again. For example, selecting 2 notes and then deselecting 1 restores
			// share.
			if (selectItemSize > 1 && fabEdit.getAnimation() == animationfab_open
					&& fabShare.getAnimation() == NotesActivity.animationfab_open) {
				fabShare.startAnimation(animationfab_close);
				shareTV.startAnimation(animationfab_close);

				fabShare.setClickable(false);
				shareTV.setClickable(false);

			} else if (selectItemSize == 1 && fabShare.getAnimation() == animationfab_close) {
				if (fabEdit.getAnimation() == animationfab_open) {
					fabShare.startAnimation(animationfab_open);
					shareTV.startAnimation(animationfab_open);
					fabShare.setClickable(true);
					shareTV.setClickable(true);
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}

	}

	/**
	 * showNotes runs first, which replaces the adapter and with it the current selection; then all
	 * six menu views are closed, hidden and disabled.
	 */
	public void closeFAB(){
		try {
			showNotes();
			fabEdit.startAnimation(animationfab_close);
			editTV.startAnimation(animationfab_close);
			fabDelete.startAnimation(animationfab_close);
			deleteTV.startAnimation(animationfab_close);
			fabShare.startAnimation(animationfab_close);
			shareTV.startAnimation(animationfab_close);

			fabEdit.setVisibility(View.GONE);
			editTV.setVisibility(View.GONE);
			fabDelete.setVisibility(View.GONE);
			deleteTV.setVisibility(View.GONE);
			fabShare.setVisibility(View.GONE);
			shareTV.setVisibility(View.GONE);

			fabEdit.setClickable(false);
			editTV.setClickable(false);
			fabDelete.setClickable(false);
			deleteTV.setClickable(false);
			fabShare.setClickable(false);
			shareTV.setClickable(false);
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Prefills an EditText with childText and places the cursor at its end, so childText must
	 * already hold the note being edited.
	 */
	private void editNotesAlertDialog() {

		try {

			AlertDialog.Builder alertDialog;
			alertDialog = new AlertDialog.Builder(NotesActivity.this);

		alertDialog.setTitle("Edit Note");
		final EditText input = new EditText(NotesActivity.this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		input.setLayoutParams(lp);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			input.setText(childText);
		} else {
			input.setText(childText);
		}
		input.setSelection(input.getText().length());
		alertDialog.setView(input);
		// On confirm, the keyboard is hidden and the menu closed whether or not the text was
		// saved.
		alertDialog.setPositiveButton("Edit",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							String notes = "";
							notes = input.getText().toString().trim();
							// An empty edit shows a toast and keeps the stored note.
							if (notes.length() == 0) {
								Toast.makeText(getApplicationContext(), "Notes Empty",
										Toast.LENGTH_LONG).show();
							} else
							updateNotes(notes);
							try {
								hideKeyboard();
								closeFAB();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						} catch (Exception ignored) {
							ignored.printStackTrace();
						}
					}
				});

		// Cancel also hides the keyboard and closes the menu, which reloads the list and clears
		// the selection.
		alertDialog.setNegativeButton("cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						hideKeyboard();
						closeFAB();
					}
				});
		alertDialog.show();
	}
	catch (Exception ignored)
	{
		ignored.printStackTrace();
	}
	}


	/**
	 * Passes the new text and childText to db.updateNotes, so childText must still hold the note
	 * being edited. closeFAB already reloads the list, and showNotes then reloads it a second
	 * time.
	 */
	private void updateNotes(String notes) {
		try {
			if (notes != null) {
				db.updateNotes(notes, childText);
				listAdapter.notifyDataSetChanged();
				closeFAB();
				showNotes();
			} else {
				Toast.makeText(getApplicationContext(), "Select the verse", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the window token of the currently focused view; with no focused view, nothing happens.
	 */
	public void hideKeyboard() {
		InputMethodManager imm = null;
		try {
			imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			View view = getCurrentFocus();
			if (view != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The fresh adapter starts with no selection, so every call clears whatever was selected.
	 */
	private void showNotes() {
		try {
			prepareListData();
			listAdapter = new NotesExpandableAdapter(this, listDataHeader, listDataChild, listChildTag,expListView,placeholder_tv,inflatedsettingsNotes,share_show,share_hide,inflatedSettingsview,btn,imgback,Mpage);
			expListView.setAdapter(listAdapter);
			int count = listDataHeader.size();
			for (int i = 0; i < count; i++) {
				expListView.expandGroup(i);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the prefill from strVerse, then bookNme and a space when bookNme is set, then a blank
	 * line. With an empty strVerse and a null bookNme the prefill is only "\n\n", which trims to
	 * empty.
	 */
	private void showAdd_popup(String strVerse) {
		try {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(NotesActivity.this);
			alertDialog.setTitle("Add Note");
			final EditText input = new EditText(NotesActivity.this);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
					android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
			input.setLayoutParams(lp);
			input.setSelection(input.getText().length());
			alertDialog.setView(input);

			if (bookNme != null) {
				input.setText(strVerse +  bookNme + " " + "\n\n");

			} else {
				input.setText(strVerse + "\n\n");
			}
			// Focus goes to the input so typing starts in the dialog.
			input.requestFocus();

			alertDialog.setPositiveButton("Add",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							ed_str = input.getText().toString().trim();

							// The toast warns about empty input, but saveNotes is still called;
							// the storing step there skips text of one character or less.
							if (ed_str == null || ed_str.length() == 0) {
								Toast.makeText(getApplicationContext(), "Notes Empty",
										Toast.LENGTH_LONG).show();

							}
							saveNotes(getBaseContext(), ed_str);
						}
					});

			alertDialog.setNegativeButton("cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			alertDialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Hides the settings overlay, stores the note when it is longer than one character, reloads
	 * the list and then updates the placeholder. Exceptions are swallowed without logging.
	 */
	private void saveNotes(Context ctx, String notes) {
		try {

			inflatedSettingsview.setVisibility(View.GONE);
			inflatedSettingsview.startAnimation(share_hide);

			if (notes.length() > 1) {
				long rowId = db.setNotes(notes);
				// A row id of 0 or more counts as saved, and a negative id as a failure.
				if (rowId >= 0) {
					Toast.makeText(getApplicationContext(), "Notes Saved",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "Notes not Saved",
							Toast.LENGTH_LONG).show();
				}
			}
			// The list is reloaded even when nothing was stored, for example for a one-character
			// note such as "a".
			showNotes();
			if (listDataHeader.size() == 0) {

				placeholder_tv.setVisibility(View.VISIBLE);
				expListView.setVisibility(View.GONE);
			} else {

				placeholder_tv.setVisibility(View.GONE);
				expListView.setVisibility(View.VISIBLE);
			}

		} catch (Exception ignored) {

		}
	}

	@Override
	protected void onDestroy() {
		// The cursor and the database are closed after the framework teardown.
		try {
			super.onDestroy();
			if (gcursor != null)
				gcursor.close();
			db.close();
		} catch (Exception ignored) {
		}
	}

	@Override
	public void onBackPressed() {

		int adExtraConst = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("NotesAd");

			// Back dismisses one layer per press, in this order: the settings overlay, the notes
			// overlay, then the open menu (detected by fabDelete being visible). The first two
			// branches also re-enable the list and the header buttons.
			if(inflatedSettingsview.getVisibility()== View.VISIBLE){
				inflatedSettingsview.setVisibility(View.GONE);
				inflatedSettingsview.startAnimation(share_hide);
				expListView.setEnabled(true);
				btn.setEnabled(true);
				imgback.setEnabled(true);
				Mpage.setEnabled(true);
			}else if(inflatedsettingsNotes.getVisibility()== View.VISIBLE){
				inflatedsettingsNotes.setVisibility(View.GONE);
				inflatedsettingsNotes.startAnimation(share_hide);
				expListView.setEnabled(true);
				btn.setEnabled(true);
				imgback.setEnabled(true);
				Mpage.setEnabled(true);
			} else if (fabDelete.getVisibility() == View.VISIBLE) {

				closeFAB();

			} else {


				// The interstitial is shown only when one is loaded and isBackgroundRunning
				// reports false.
				if(MiddlewareInterface.googleInterstitialAdView != null){
					if (!MiddlewareInterface.isBackgroundRunning(getApplicationContext())) {
						MiddlewareInterface.googleInterstitialAdView.show(NotesActivity.this);
					}
				}
				// Only here, with nothing left to dismiss, does back leave the activity.
				super.onBackPressed();
			}
			}


	/**
	 * Replaces all three collections with fresh data from db. Callers such as showNotes must then
	 * build a new adapter, because the old one still holds the previous lists.
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = db.getNotesDetail();
		listChildTag = db.getchildId();

		try {
			// Loads the banner every time data is prepared, with the same provider and bannerType
			// rules as onCreate, but tests listDataChild instead of listDataHeader.
			linearad = (LinearLayout) findViewById(R.id.linear_ad);
			if (listDataChild.size() != 0) {

				if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
					MiddlewareInterface.showGoogleAd(NotesActivity.this, linearad,
							MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
				} else {
					MiddlewareInterface.showFbAd(NotesActivity.this, linearad,
							MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
				}


			} else {
				if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
					if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
						MiddlewareInterface.setGoogleBannerBigAd(getApplicationContext(), linearad,MiddlewareInterface.googleBannerAd);
					} else {
						MiddlewareInterface.showGoogleAd(NotesActivity.this, linearad,
								MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
					}
				} else if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("2")) {
					if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
						MiddlewareInterface.setFbBannerBigAd(NotesActivity.this,linearad);
					} else {
						MiddlewareInterface.showFbAd(NotesActivity.this, linearad,
								MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Each key of listDataChild becomes one group header, in the map's key iteration order, so
		// header order follows that map rather than any sort.
		Object[] keys = listDataChild.keySet().toArray();
		String[] result = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			result[i] = keys[i].toString();
			listDataHeader.add(result[i]);
		}
	}
}
