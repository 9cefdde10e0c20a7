/*
 * Sets up the state other screens share, then builds the launcher. onCreate loads the settings,
 * opens and initialises the Bible database, hands it to MusicService, and binds to that service
 * for this activity's lifetime. A button for each ENTRIES row starts its screen by class name, and
 * a grid of book names opens the reader at the tapped book. The grid's adapter is rebuilt on every
 * resume, while its click listener is set once and stays.
 */
package com.soltanex.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.book.hindibible.R;
import com.soltanex.BaseActivity;
import com.soltanex.adapter.BibleListGridAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;

/**
 * The start: opens the Bible database, loads the settings, lists the 66 books and one entry for
 * each screen.
 */
public class HomePageActivity extends BaseActivity {

	// Label, screen class and the "flag" extra each entry starts its screen with.
	private static final String[][] ENTRIES = {
			{ "Quick Bible", "com.soltanex.activity.QuickBibleActivity", "-1" },
			{ "Search", "com.soltanex.activity.SearchActivity", "-1" },
			{ "Word search", "com.soltanex.activity.WordsearchActivity", "1" },
			{ "Voice search", "com.soltanex.activity.WordsearchActivity", "2" },
			{ "Audio Bible", "com.soltanex.activity.AudioBibleActivity", "-1" },
			{ "Bookmarks", "com.soltanex.activity.BookmarkActivity", "2" },
			{ "Highlights", "com.soltanex.activity.Highlight", "-1" },
			{ "Notes", "com.soltanex.activity.NotesActivity", "-1" },
			{ "Verse history", "com.soltanex.activity.VerseHistoryActivity", "-1" },
			{ "Reading plans", "com.soltanex.ReadingPlans.ReadingPlanStart", "-1" },
			{ "Settings", "com.soltanex.activity.SettingsActivity", "-1" },
			{ "Profile", "com.soltanex.LoginAndBackup.ViewProfile", "-1" },
			{ "About", "com.soltanex.activity.AboutusActivity", "-1" },
			{ "Sports", "com.soltanex.activity.SportsActivity", "-1" } };

	// The plans ReadingPlanStart knows, by its "planduration" extra; the Reading plans entry offers them.
	private static final String[] PLANS = { "CanonicalTwoYear", "CanonicalOneYear", "CanonicalDays", "Chronological",
			"Historical", "Psalms", "Romans", "1 Corinthians", "Matthew", "John", "Proverbs", "Genesis", "Luke", "Isaiah", "Acts" };

	/**
	 * Kept for the activity's lifetime and also handed to MusicService.serviceDB.
	 */
	DataBaseHelper db;
	/**
	 * Static so that other screens can reach the service; it is null before the connection and
	 * after a disconnect.
	 */
	public static MusicService musicService;

	// The audio screen reaches the reading service through musicService.
	private ServiceConnection musicConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Only MusicService's own binder carries the service; a host may connect with none.
			if (service instanceof MusicService.MusicBinder) {
				musicService = ((MusicService.MusicBinder) service).getService();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			musicService = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// A failure in these steps is only logged and the screen is still built; serviceDB may
		// then stay unset.
		try {
			MiddlewareInterface.GetInstance().loadSettings(this);
			db = new DataBaseHelper(this);
			db.initdatabase();
			MusicService.serviceDB = db;
		} catch (Exception e) {
			Log.d("HomePageActivity", e.toString());
		}
		// BIND_AUTO_CREATE starts the service if needed; the matching unbind is in onDestroy.
		bindService(new Intent(this, MusicService.class), musicConnection, Context.BIND_AUTO_CREATE);

		LinearLayout entries = (LinearLayout) findViewById(R.id.home_entries);
		for (final String[] entry : ENTRIES) {
			Button button = new Button(this);
			button.setText(entry[0]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Screens are named by string, so a renamed class fails only when its button
					// is tapped.
					Intent intent = new Intent().setClassName(HomePageActivity.this, entry[1]);
					// Every screen gets "flag", -1 for most entries; the two search entries share
					// one screen and differ only in this value.
					intent.putExtra("flag", Integer.parseInt(entry[2]));
					if (entry[0].equals("Reading plans")) {
						// The Reading plans entry waits for a choice from PLANS, and the chosen
						// name goes in "planduration". The early return keeps the screen from
						// starting without it, and dismissing the dialog starts nothing.
						new AlertDialog.Builder(HomePageActivity.this).setTitle(R.string.ReadingPlan).setItems(PLANS, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								startActivity(intent.putExtra("planduration", PLANS[which]));
							}
						}).show();
						return;
					}
					startActivity(intent);
				}
			});
			entries.addView(button);
		}

		GridView grid = (GridView) findViewById(R.id.book_grid);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// Bindex is the 1-based book number as a string; Bspos is always 1 here.
				bundle.putString("Bindex", "" + (position + 1));
				bundle.putInt("Bspos", 1);
				startActivity(new Intent().setClassName(HomePageActivity.this, "com.soltanex.activity.BibleDetailActivity").putExtras(bundle));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shown here so that a language changed in the settings reaches the list.
		showBooks();
	}

	@Override
	protected void onDestroy() {
		// Unbinding before super.onDestroy pairs with the bind in onCreate.
		unbindService(musicConnection);
		super.onDestroy();
	}

	private void showBooks() {
		GridView grid = (GridView) findViewById(R.id.book_grid);
		String[] books = getResources().getStringArray(MiddlewareInterface.lIntlanguage == 1 ? R.array.Book : R.array.BookHin);
		grid.setAdapter(new BibleListGridAdapter(this, books));
	}
}
