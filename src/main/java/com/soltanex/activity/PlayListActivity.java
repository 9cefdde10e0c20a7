/*
 * Shows the playlist entries passed in the launching intent, and on a tap loads that entry's
 * verses into the second list and queues them on MusicService's shared text-to-speech engine.
 * names holds the entries in display order and is reread from the database after a delete.
 * versePos holds book, chapter and verse for each row of verseAdapter at the same index, which is
 * how a long press on a verse finds the rows to delete. openAndPlay creates both verseAdapter and
 * versePos, so it must run before any verse long press.
 */
package com.soltanex.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.book.hindibible.R;
import com.soltanex.BaseActivity;
import com.soltanex.adapter.AudioPlaylistAdapter;
import com.soltanex.database.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the entries of table playlist1 (chapters added whole and named playlists of verses). A tap
 * shows the entry's verses and reads them aloud, a long press deletes the entry, and a long press
 * on a verse of a named playlist takes it out of table playlist.
 */
public class PlayListActivity extends BaseActivity {
	private DataBaseHelper db;
	ListView playList, verseList;
	String[] names;
	ArrayAdapter<String> verseAdapter;
	/**
	 * One {book, chapter, verse} triple per row of verseAdapter; it stays null until the first
	 * tap, while the verse list is still empty.
	 */
	ArrayList<int[]> versePos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playlist_layout);
		try {
			db = new DataBaseHelper(this);
			playList = (ListView) findViewById(R.id.playlist);
			verseList = (ListView) findViewById(R.id.playlist_verses);
			// Without extras this line throws, and the catch below leaves the screen with no
			// listeners set.
			names = getIntent().getExtras().getStringArray("some chapter");
			playList.setAdapter(new AudioPlaylistAdapter(this, names));
			playList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					openAndPlay(names[position]);
				}
			});
			playList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						// getPlayId returns the id as text; a non-numeric value throws here and
						// nothing is deleted or reloaded.
						db.DeletePlayListTag(Integer.parseInt(db.getPlayId(names[position])));
						List<String> list = db.getplaylist();
						// The list is reread from the table rather than trimmed, so row positions
						// match the table after the delete.
						names = list.toArray(new String[list.size()]);
						playList.setAdapter(new AudioPlaylistAdapter(PlayListActivity.this, names));
						Toast.makeText(getApplicationContext(), "Deleted From PlayList", Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				}
			});
			verseList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					int[] pos = versePos.get(position);
					// Rows leave the lists only when the database reports a deleted row, and
					// versePos and the adapter drop the same index so they stay aligned.
					if (db.Deleteplaylistverse(pos[0], pos[1], pos[2]) > 0) {
						versePos.remove(position);
						verseAdapter.remove(verseAdapter.getItem(position));
						Toast.makeText(getApplicationContext(), "Deleted From PlayList", Toast.LENGTH_SHORT).show();
					}
					return true;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// A chapter entry (status 1) keeps its book in column 4 and its chapter in column 2; a named
	// playlist (status 0) has its verses in table playlist under its id.
	private void openAndPlay(String name) {
		try {
			int id = Integer.parseInt(db.getPlayId(name));
			ArrayList<String> texts = new ArrayList<String>();
			versePos = new ArrayList<int[]>();
			if ("1".equals(db.showStatus(name))) {
				addVerses(Integer.parseInt(db.showList(id)), Integer.parseInt(db.showitemsS(id)), -1, texts);
			} else {
				Cursor rows = db.getUserpoit(id);
				if (rows.getCount() > 0) {
					// Rows are read from the cursor's current position, so getUserpoit must return
					// the cursor already on its first row.
					do {
						addVerses(rows.getInt(1), rows.getInt(2), rows.getInt(3), texts);
					} while (rows.moveToNext());
				}
				rows.close();
			}
			verseAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, texts);
			verseList.setAdapter(verseAdapter);
			// stop clears whatever was queued before; QUEUE_ADD then reads the verses one after
			// another in list order.
			MusicService.tts.stop();
			for (String text : texts) {
				MusicService.tts.speak(text, TextToSpeech.QUEUE_ADD, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addVerses(int book, int chapter, int verse, ArrayList<String> texts) {
		Cursor c = db.getBible(book, chapter, verse);
		if (c.getCount() > 0) {
			do {
				texts.add(c.getString(c.getColumnIndex("TB")).replace("<br>", ""));
				versePos.add(new int[] { book, chapter, c.getInt(c.getColumnIndex("Version")) });
			} while (c.moveToNext());
		}
		c.close();
	}
}
