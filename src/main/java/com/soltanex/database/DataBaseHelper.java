/*
 * Opens a prebuilt SQLite Bible database and runs every query the app makes against it. On
 * construction the helper looks for the database file under the app's data directory. If the file
 * is absent, it joins nineteen zipped asset parts into that file, then opens it read-write into
 * the shared myDataBase field. Verse lookups and text searches read table hindiUnicode. User data
 * (highlights, verse and chapter bookmarks, notes, playlists, daily verses, verse-of-day history
 * and one notification time) lives in side tables that initdatabase and onUpgrade create when
 * absent. Most readers go through myDataBase, so the constructor must finish first, while several
 * writers take getWritableDatabase and close it when done.
 */
package com.soltanex.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.book.hindibible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@SuppressWarnings({ "unused", "deprecation" })
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String NAME_LIST = "NameList";
	private static final String KEY_ID = "id";
	// Column shared by notes and bookmark: in notes it holds the note text, in bookmark the
	// hindiUnicode row ID written as a string.
	private static final String KEY_NAME = "column3";
	// In notes this column holds the formatted save date, in bookmark "1" for an active bookmark
	// and "0" for a removed one, and in playlist1 the status passed to addplaylist.
	private static final String KEY_STATUS = "status";

	// Added to table bookmark by the ALTER TABLE in initdatabase and CreateBookmarkTB, and written
	// with the date whenever setBookMark changes a row.
	private static final String KEY_DATE = "Date";
	private static final String NAME_SPEECH = "speech";
	private static final String NAME_BOOK = "Book";
	private static final String NAME_CHAPTER = "chapter";
	private static final String NAME_VERSE = "verse";
	private static final String NAME_STATUS = "status";

	// Column of versehistory that holds the book-and-chapter text of a verse-of-day entry.
	private static final String NAME_BOOK_CHAPTER = "bookchapter";
	private static final String NAME_USER = "Name";

	// Default only; the constructor replaces it with the app's real data directory before any
	// check or open uses it.
	private String DB_PATH = "/data/data/com.book.hindibible/databases/";
	// Used both as the helper's database name and as the file name that checkdatabase tests,
	// copydatabase writes and opendatabase opens.
	private static String DB_NAME = "hbiblenew.sqlite";

	// Set by getNotesID to the last matching note id, or null when no note matches.
	public String strItem;

	// Middleware singleton; the constructor uses it to reset the stored database version to 0
	// after a fresh copy.
	MiddlewareInterface AMI = MiddlewareInterface.GetInstance();

	// Handle set by opendatabase and read by most query methods; getSelectNotes, updateNotes,
	// getNotesDetail, getchildId and getUserpoit replace it with another handle.
	public SQLiteDatabase myDataBase;

	private Context mycontext;

	// Order clause written by getdate and getBookMarks just before their query, so each call sets
	// its own value first.
	String strOrder;

	private static final String TABLE_NOTES = "notes";

	private static final String TABLE_BOOKMARK = "bookmark";

	private static final String DATE = "date";

	private static final String BOOK_NO = "Book";
	private static final String CHAP_NO = "Chapter";
	private static final String VERSE_NO = "Verse";
    private static final String VERSE_NO_ENG = "VerseEng";
	// Highlight table column holding the highlight value the caller passes to setHighlight.
	private static final String HIGHLIGHT = "high_light";
	private static final String TIME = "time";

	private static final String TABLE_HIGHLIGHT = "highlight";
	private static final String TABLE_VERSE_HISTORY = "versehistory";
	private static final String TABLE_PLAYLIST = "playlist";
	private static final String TABLE_PLAYLIST1 = "playlist1";
	// Table meant to hold one row, id 1, whose time column is the notification time.
	private static final String TABLELOCALNOTIFICATION = "localnotification";
	private static final String TABLE_DAILYVERSE = "dailyverse";
	private static final String TABLE_CHAPTER_BOOKMARK = "chapterBookmark";

	// Display text that addplaylist computes for the current call; it persists as a field between
	// calls.
	String str;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 */
	public DataBaseHelper(Context context) throws IOException {

		// Version 2 is handed to SQLiteOpenHelper, so onUpgrade runs the first time the helper
		// opens a database file stamped with a lower version.
		super(context, DB_NAME, null, 2);
		this.mycontext = context;
		// Recomputed from the app's data directory so that checkdatabase and opendatabase look at
		// the same place copydatabase writes to.
		DB_PATH = context.getApplicationInfo().dataDir + "/databases/";

		// Only the file's presence is tested, so an existing file is opened without any copy.
		boolean dbexist = checkdatabase();
		if (dbexist) {
			System.out.println("Database exists");
			opendatabase();
		} else {
			System.out.println("Database doesn't exist");
			createdatabase();
			// After a fresh copy the middleware's stored database version is reset to 0.
			AMI.setDBVersion(mycontext, 0);

		}
	}

	/**
	 * Creates a empty database on the system and rewrites it with the bundled
	 * database.
	 * */
	public void createdatabase() throws IOException {
		// Lets SQLiteOpenHelper create the databases directory and an empty file at the target
		// path, which the copy then overwrites.
		getReadableDatabase();
		// On Android O and later the helper's own handle is closed before the file under it is
		// replaced.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			close();
		}
		try {
			copydatabase();
			opendatabase();

		} catch (IOException e) {
			// An IOException is turned into an Error, which a caller's catch of Exception will not
			// intercept.
			throw new Error("Error copying database");
		}
	}

	// Brings an existing database up to the schema this class expects; each statement has its own
	// try, so one failure does not stop the rest, and the method always returns 0.
	public long initdatabase() {

		try {
			SQLiteDatabase mydatabase = getWritableDatabase();
			try {
				// Fails once the Date column already exists; the exception is printed and the next
				// step still runs.
				String ALTER_TBL = "ALTER TABLE " + TABLE_BOOKMARK + " ADD COLUMN " + KEY_DATE + " TEXT ";
				mydatabase.execSQL(ALTER_TBL);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// IF NOT EXISTS makes this step harmless to repeat.
				String CREATE_NOTIFICATION_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLELOCALNOTIFICATION + "(" + KEY_ID + " INTEGER PRIMARY KEY ," + TIME
						+ " TEXT )";
				mydatabase.execSQL(CREATE_NOTIFICATION_TABLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				String CREATE_HIGHLIGHT_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_HIGHLIGHT + "(" + KEY_ID + "INTEGER PRIMARY KEY ," + BOOK_NO + " TEXT, "
						+ CHAP_NO + " TEXT, " + VERSE_NO + " TEXT, " + VERSE_NO_ENG + " TEXT, " + HIGHLIGHT + " TEXT )";
				mydatabase.execSQL(CREATE_HIGHLIGHT_TABLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				String CREATE_VERSE_HISTORY_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_VERSE_HISTORY + "(" + KEY_ID + "INTEGER PRIMARY KEY ," + DATE + " TEXT, "
						+ NAME_VERSE + " TEXT, " + NAME_BOOK_CHAPTER + " TEXT )";
				mydatabase.execSQL(CREATE_VERSE_HISTORY_TABLE);
			} catch (Exception e) {
			}

			try {
				// Without IF NOT EXISTS this throws once playlist1 exists, and the empty catch
				// absorbs it; the dailyverse and chapterBookmark steps below behave the same way.
				String CREATE_PLAYLIST_TABLE1 = "CREATE TABLE " + TABLE_PLAYLIST1 + "(" + KEY_ID + " INTEGER PRIMARY KEY," + NAME_CHAPTER + " TEXT," + NAME_VERSE
						+ " TEXT," + KEY_STATUS + " TEXT," + NAME_SPEECH + " TEXT" + ")";
				mydatabase.execSQL(CREATE_PLAYLIST_TABLE1);
			} catch (Exception e) {
			}
			try {
				// The id column of playlist is not a primary key, so many rows share one id;
				// addVerseToPlay stores the playlist's id there for each verse it adds.
				String CREATE_PLAYLIST_TABLE = "CREATE TABLE " + TABLE_PLAYLIST + "(" + KEY_ID + " INTEGER ," + NAME_BOOK + " TEXT," + NAME_CHAPTER + " TEXT,"
						+ NAME_VERSE + " TEXT)";
				mydatabase.execSQL(CREATE_PLAYLIST_TABLE);
			} catch (Exception e) {
			}
			try {

				String CREATE_DAILYVERSE_TABLE = "CREATE TABLE " + TABLE_DAILYVERSE + "(" + KEY_ID + " INTEGER PRIMARY KEY ," + NAME_BOOK + " TEXT,"
						+ NAME_CHAPTER + " TEXT," + NAME_VERSE + " TEXT)";
				mydatabase.execSQL(CREATE_DAILYVERSE_TABLE);
			} catch (Exception e) {
			}

			try {
				String CREATE_CHAPTER_BOOKMARK_TABLE = "CREATE TABLE " + TABLE_CHAPTER_BOOKMARK + "(" + KEY_ID + "INTEGER PRIMARY KEY ," + BOOK_NO + " TEXT, "
						+ NAME_CHAPTER + " TEXT, " + NAME_STATUS + " TEXT, " + DATE + " TEXT )";
				mydatabase.execSQL(CREATE_CHAPTER_BOOKMARK_TABLE);
			} catch (Exception e) {
			}
		} catch (Exception e) {
			// Reached only if getWritableDatabase itself fails.
			Log.d("DH-initdatabase", e.toString());
		}

		return 0;

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkdatabase() {

		// Reports true for any file at the path, whatever its size or contents.
		boolean checkdb = false;
		try {
			String myPath = DB_PATH + DB_NAME;
			File dbfile = new File(myPath);
			checkdb = dbfile.exists();
		} catch (SQLiteException e) {

			System.out.println("Database doesn't exist");
		}

		return checkdb;
	}

	/**
	 * Copies the database from the zipped parts in the assets folder into the
	 * databases folder, appending the parts one after another.
	 * */
	private void copydatabase() throws IOException {

		// The destination is built from the application's data directory, as DB_PATH is.
		String destPath = mycontext.getApplicationInfo().dataDir + "/databases";
		// mkdir creates only the last directory level; the data directory above it already exists
		// for an installed app.
		File f = new File(destPath + "/");
		if (!f.exists()) {
			f.mkdir();
		}

		// One output stream for the whole loop, so the parts are appended in order 1, 2, ... 19
		// into a single file.
		OutputStream os = new FileOutputStream(destPath + "/" + DB_NAME);
		InputStream is = null;
		// Part names are dbZipname plus the index plus ".zip"; for i = 3 the asset opened is
		// "databasesnew/bible3.zip".
		for (int i = 1; i <= dbZipcount; i++) {
			is = mycontext.getAssets().open(dbZipname + i + ".zip");
			// Only the first entry of each archive is read.
			ZipInputStream zis = getFileFromZip(is);
			if (zis == null) {
				// A part with no entry stops the copy, with the output file holding only the parts
				// already written.
				throw new SQLiteAssetException("Archive is missing a SQLite database file");
			}
			byte[] buffer = new byte[1024];
			int length;

			// read returns -1 at the end of the entry, which ends this part's loop.
			while ((length = zis.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
			// Closing the zip stream also closes its asset stream.
			zis.close();
		}

		os.flush();
		os.close();
		// is refers to the last part's stream at this point, the one the zip stream just closed.
		is.close();
		Log.w("TAG", "database copy complete");

	}

	// Number of numbered zip parts that copydatabase joins.
	private int dbZipcount = 19;

	// Asset path prefix to which copydatabase appends the part number and ".zip".
	private String dbZipname = "databasesnew/bible";

	// Open failures are swallowed, so myDataBase can keep its previous value, which is null on a
	// first open.
	public void opendatabase() throws SQLException {
		try {
			String myPath = DB_PATH + DB_NAME;
			myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

		} catch (Exception sqle) {

		}

		try {
			// Looks for an older database file named hbible at a fixed path.
			boolean dbexist = checkolddatabase();

			if (dbexist) {

				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mycontext);
				boolean check = prefs.getBoolean("", false);
				if (check) {
					// SQLiteDatabase.deleteDatabase removes that file together with its journal
					// files.
					SQLiteDatabase.deleteDatabase(new File("/data/data/com.book.hindibible/databases/hbible"));
					// Records in shared preferences, under "checkolddatabase", that the old file
					// was removed.
					prefs.edit().putBoolean("checkolddatabase", true).commit();
				}

			}

		} catch (Exception e) {
		}

	}

	private boolean checkolddatabase() {

		boolean checkdb = false;
		try {
			File dbfile = new File("/data/data/com.book.hindibible/databases/hbible");
			checkdb = dbfile.exists();
		} catch (SQLiteException e) {
			System.out.println("Database doesn't exist");
		}
		return checkdb;
	}

	// Same statement as the one in initdatabase, run on myDataBase; it is safe to repeat because
	// of IF NOT EXISTS.
	public void Createnotifytable() {

		try {
			String CREATE_NOTIFICATION_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLELOCALNOTIFICATION + "(" + KEY_ID + " INTEGER PRIMARY KEY ," + TIME + " TEXT )";
			myDataBase.execSQL(CREATE_NOTIFICATION_TABLE);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	// Closes both the helper's own handle and the handle opendatabase opened; methods that use
	// myDataBase fail afterwards until it is opened again, and any close error is ignored.
	@Override
	public synchronized void close() {

		try {
			super.close();
			if (myDataBase != null) {

				myDataBase.close();
			}

		} catch (Exception e) {

		}
	}

	// Intentionally empty: the schema arrives with the copied file rather than being built here.
	@Override
	public void onCreate(SQLiteDatabase arg0) {

	}

	// Runs when the file's stored version is below 2 and creates highlight, versehistory,
	// playlist1 and playlist if they are absent; dailyverse and chapterBookmark are left to
	// initdatabase.
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			String CREATE_HIGHLIGHT_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_HIGHLIGHT + "(" + KEY_ID + "INTEGER PRIMARY KEY ," + BOOK_NO + " TEXT, " + CHAP_NO
					+ " TEXT, " + VERSE_NO + " TEXT, " + VERSE_NO_ENG + " TEXT, " + HIGHLIGHT + " TEXT )";
			db.execSQL(CREATE_HIGHLIGHT_TABLE);
		} catch (Exception e) {

			e.printStackTrace();
		}

		try {

			String CREATE_VERSE_HISTORY_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_VERSE_HISTORY + "(" + KEY_ID + "INTEGER PRIMARY KEY ," + DATE + " TEXT, "
					+ NAME_VERSE + " TEXT, " + NAME_BOOK_CHAPTER + " TEXT )";
			db.execSQL(CREATE_VERSE_HISTORY_TABLE);
		} catch (Exception e) {
		}

		try {
			String CREATE_PLAYLIST_TABLE1 = "CREATE TABLE IF NOT EXISTS " + TABLE_PLAYLIST1 + "(" + KEY_ID + " INTEGER PRIMARY KEY," + NAME_CHAPTER + " TEXT,"
					+ NAME_VERSE + " TEXT," + KEY_STATUS + " TEXT," + NAME_SPEECH + " TEXT" + ")";
			db.execSQL(CREATE_PLAYLIST_TABLE1);
		} catch (Exception e) {
		}

		try {
			String CREATE_PLAYLIST_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_PLAYLIST + "(" + KEY_ID + " INTEGER ," + NAME_BOOK + " TEXT,"
					+ NAME_CHAPTER + " TEXT," + NAME_VERSE + " TEXT)";
			db.execSQL(CREATE_PLAYLIST_TABLE);
		} catch (Exception e) {
		}

	}

	// Moves the stream to the archive's first entry and returns it, or returns null for an archive
	// with no entries; the caller reads and closes it.
	private ZipInputStream getFileFromZip(InputStream zipFileStream) throws FileNotFoundException, IOException {
		ZipInputStream zis = new ZipInputStream(zipFileStream);
		ZipEntry ze = zis.getNextEntry();
		if (ze != null) {
			Log.w("TAG", "extracting file: '" + ze.getName() + "'...");
			return zis;
		}

		return null;
	}

	// Builds the WHERE clause from optional filters, where -1 skips book or chapter and a keyword
	// shorter than two characters is skipped; for Book 1, chap -1 and keyword "love" the clause is
	// "Book=1 AND TB like ?" with argument "%love%".
	public Cursor getBible(int Book, int chap, String keyword) {

		try {
			SQLiteDatabase myDataBase = this.myDataBase;

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			// The constant "0 _id" supplies the _id column that Android cursor adapters require.
			String[] sqlSelect = { "0 _id", "TB", "Version", "Book", "Chapter", "NKJ" };

			String strQuery = "";
			String[] selectionArgs = null;
			if (Book != -1)
				strQuery += "Book=" + Book;
			if (chap != -1) {
				// Any clause already added is longer than one character, so this length test
				// stands for "clause not empty".
				if (strQuery.length() > 1)
					strQuery += " AND ";
				strQuery += "Chapter=" + chap;
			}
			if (keyword.length() > 1) {
				if (strQuery.length() > 1)
					strQuery += " AND ";
				strQuery += "TB like ?";
				selectionArgs = new String[] { "%" + keyword + "%" };
			}

			Log.d("strQuery=", strQuery);

			qb.setTables("hindiUnicode");
			// Rows come back in ID order; on any exception the method returns null.
			Cursor c = qb.query(myDataBase, sqlSelect, strQuery, selectionArgs, null, null, "ID asc");

			// Positions the cursor at its first row; the caller owns and must close it.
			c.moveToFirst();

			return c;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	// Returns one chapter, or a single verse when version is not -1, since the Version column is
	// matched against a verse number here as in getRowId.
	public Cursor getBible(int Book, int chap, int version) {

		try {
			SQLiteDatabase myDataBase = this.myDataBase;

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			// The query and moveToFirst run inside a transaction that ends before the cursor is
			// returned.
			myDataBase.beginTransaction();

			String[] sqlSelect = { "0 _id", "TB", "Version", "Book", "Chapter", "NKJ" };

			String strQuery = "Book=" + Book + " AND Chapter=" + chap;
			if (version != -1)
				strQuery = "Book=" + Book + " AND Chapter=" + chap + " AND Version=" + version;

			qb.setTables("hindiUnicode");
			Cursor c = qb.query(myDataBase, sqlSelect, strQuery, null, null, null, "ID asc");

			c.moveToFirst();
			myDataBase.setTransactionSuccessful();
			myDataBase.endTransaction();

			return c;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	// Adds a highlight row for book, chapter and verse unless exactly one matching row already
	// exists, and returns the status text, or null if the lookup fails.
	public String setHighlight(String Book, String Chapter, String Verse, String high_light) {

		String strStatus = null;
		SQLiteDatabase ud = null;

		try {
			ud = this.getWritableDatabase();
			try {
				// formatting date
				Calendar cal = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy ");
				String strDate = sdf.format(cal.getTime());
				
				
				// Book and Chapter must parse as integers, otherwise the NumberFormatException
				// ends this block and the method returns null; the chapter-bookmark lookup's
				// parsed parts are not used further.
				String Chapterstatus = getBookmarkChapterStatus(Integer.parseInt(Book), Integer.parseInt(Chapter));
				if (Chapterstatus != null) {

					try {
						String[] chapterData = Chapterstatus.split("~");
						Integer.parseInt(chapterData[0]);
						Integer.parseInt(chapterData[1]);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				ContentValues values = new ContentValues();
				// The duplicate check looks for a row with the same book, chapter and highlight
				// value and a verse of '0'.
				Cursor sample = ud.rawQuery("select * from " + TABLE_HIGHLIGHT + " where " + BOOK_NO + "=? and "
						+ CHAP_NO + "=? and " + VERSE_NO + "='0' and " + HIGHLIGHT + "=?",
						new String[] { String.valueOf(Book), String.valueOf(Chapter), String.valueOf(high_light) });
				if (sample.getCount() != 1) {
					values.put(BOOK_NO, Book);
					values.put(CHAP_NO, Chapter);
					values.put(VERSE_NO, Verse);
					values.put(HIGHLIGHT, high_light);

					ud.insert(TABLE_HIGHLIGHT, null, values);
					ud.close();
				}
				// Set whether or not a row was inserted, because a found duplicate is also
				// reported as highlighted.
				strStatus = "Highlighted the verse";

			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			ud.close();
		}
		return strStatus;

	}

	// Same flow as the four-argument setHighlight, but stores the Hindi and English verse numbers
	// in separate columns.
	public String setHighlight(String Book, String Chapter, String hinVerse, String engVerse, String high_light) {

		String strStatus = null;
		SQLiteDatabase ud = null;

		try {
			ud = this.getWritableDatabase();
			try {
				// formatting date
				Calendar cal = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy ");
				String strDate = sdf.format(cal.getTime());
				
				
				String Chapterstatus = getBookmarkChapterStatus(Integer.parseInt(Book), Integer.parseInt(Chapter));
				if (Chapterstatus != null) {

					try {
						String[] chapterData = Chapterstatus.split("~");
						Integer.parseInt(chapterData[0]);
						Integer.parseInt(chapterData[1]);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				ContentValues values = new ContentValues();
				// Here the duplicate check also requires the English verse column to be '0'.
				Cursor sample = ud.rawQuery("select * from " + TABLE_HIGHLIGHT + " where " + BOOK_NO + "=? and "
						+ CHAP_NO + "=? and " + VERSE_NO + "='0' and " + VERSE_NO_ENG + "='0' and " + HIGHLIGHT + "=?",
						new String[] { String.valueOf(Book), String.valueOf(Chapter), String.valueOf(high_light) });
				if (sample.getCount() != 1) {
					values.put(BOOK_NO, Book);
					values.put(CHAP_NO, Chapter);
					values.put(VERSE_NO, hinVerse);
					values.put(VERSE_NO_ENG, engVerse);
					values.put(HIGHLIGHT, high_light);

					ud.insert(TABLE_HIGHLIGHT, null, values);
					ud.close();
				}
				strStatus = "Highlighted the verse";

			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			ud.close();
		}
		return strStatus;

	}

    // Returns all highlights with book, chapter, both verse numbers and highlight value,
    // unpositioned; the caller closes the cursor, and null means the query failed.
    public Cursor getAllHighlights() {
        Cursor c;
        SQLiteDatabase db = this.myDataBase;
        try {
            c = db.query(TABLE_HIGHLIGHT, new String[] { BOOK_NO, CHAP_NO, VERSE_NO,VERSE_NO_ENG, HIGHLIGHT }, null,
                    null, null, null, null);


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return c;

    }

	// Finds the highlight whose verse column equals sText, using the English column when
	// MiddlewareInterface.lIntlanguage is 1 and the Hindi column otherwise, and returns
	// "book~chapter" for the last match, or null.
	public String getHighlightBook(String sText) {
		SQLiteDatabase db = this.myDataBase;
		String strHighlighteBook = null;
		ArrayList<String> wordlist = new ArrayList<String>();
		Cursor cursor;
		try {

			if (MiddlewareInterface.lIntlanguage == 1) {
				// LIKE without wildcards matches the whole value, ignoring ASCII case.
				cursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_HIGHLIGHT + " where " + VERSE_NO_ENG + " like ?",
						new String[] { String.valueOf(sText) });

			} else {
				cursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_HIGHLIGHT + " where " + VERSE_NO + " like ?",
						new String[] { String.valueOf(sText) });

			}

			if (cursor.moveToFirst()) {
				do {
					// Positions 1 and 2 are Book and Chapter in the highlight table's column
					// order, so a match in book 5, chapter 12 yields "5~12".
					strHighlighteBook = cursor.getString(1);
					strHighlighteBook += "~" + cursor.getString(2);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strHighlighteBook;

	}


	// Removes every highlight whose Hindi verse value equals sText and returns how many rows went.
	public int DeleteHighLight(String sText) {

		return myDataBase.delete(TABLE_HIGHLIGHT, VERSE_NO + " = ?", new String[] { sText });

	}

	// Each highlight becomes a list of [Hindi verse, English verse, highlight value] from table
	// positions 3, 4 and 5; no rows give an empty list and an error gives null.
	public ArrayList<ArrayList<String>> getHighLight() {
		ArrayList<ArrayList<String>> dbvalues = new ArrayList<ArrayList<String>>();
		ArrayList<String> wordlist = new ArrayList<String>();
		Cursor cursor;
		try {
			String read = "select * from " + TABLE_HIGHLIGHT;
			cursor = myDataBase.rawQuery(read, null);

			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					if (cursor.getColumnCount() > 0) {

						wordlist = new ArrayList<String>();

						String u_verse = cursor.getString(3);
						String u_verseEng = cursor.getString(4);
						String u_highlight = cursor.getString(5);
						wordlist.add(u_verse);
						wordlist.add(u_verseEng);
						wordlist.add(u_highlight);
						dbvalues.add(wordlist);

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return dbvalues;

	}

	// Collects position 1 of every note row, the same column getNotesForBackup reads as the note
	// text; on error the entries gathered so far are returned.
	public ArrayList<String> getVerseNotes() {

		ArrayList<String> VerseNotes = null;

		try {
			Cursor cursor;

			VerseNotes = new ArrayList<String>();
			cursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_NOTES + " ", null);
			if (cursor.getCount() != 0) {

				if (cursor.moveToFirst()) {
					do {
						VerseNotes.add(cursor.getString(1));
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return VerseNotes;
	}

	// Returns the id of every dailyverse row; the finally block closes the cursor on every path.
	public List<String> getDailyVerseId() {

		Cursor cursor = null;

		try {
			List<String> selitems = new ArrayList<String>();

			cursor = myDataBase.rawQuery("SELECT * FROM dailyverse  ", null);

			try {

				if (cursor.moveToFirst()) {

					do {

						selitems.add(cursor.getString(0));
					} while (cursor.moveToNext());
				}

			} catch (SQLException e) {
				e.printStackTrace();
				return null;
			}

			return selitems;

		} finally {
			cursor.close();
		}

	}


	// Fetches the single hindiUnicode row with this ID, positioned at it, or null on error.
	public Cursor getBible(int ID) {

		try {
			SQLiteDatabase myDataBase = this.myDataBase;

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			String[] sqlSelect = { "0 _id", "TB", "Version", "Book", "Chapter", "NKJ" };
			String strQuery = "ID=" + ID;

			qb.setTables("hindiUnicode");
			Cursor c = qb.query(myDataBase, sqlSelect, strQuery, null, null, null, "ID asc");
			c.moveToFirst();
			return c;

		} catch (Exception e) {
		}
		return null;
	}

	// Fetches dailyverse rows whose id matches ID as text, positioned at the first, or null on
	// error.
	public Cursor getBibleDailyVerse(int ID) {

		try {
			SQLiteDatabase myDataBase = this.myDataBase;

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

			Cursor c = myDataBase.rawQuery("SELECT * FROM dailyverse where id like '" + ID + "' ", null);

			c.moveToFirst();
			return c;

		} catch (Exception e) {
		}
		return null;
	}

	// DISTINCT applies to the whole select list, and "0 _id" is the same on every row, so this
	// yields one row per distinct chapter.
	// The cursor comes back closed: callers read only getCount, which moveToFirst has already
	// filled in.
	public Cursor getChapter(int book) {
		Cursor c = null;

		try {
			SQLiteDatabase myDataBase = this.myDataBase;

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

			qb.setDistinct(true);

			String[] sqlSelect = { "0 _id", "Chapter" };

			String strQuery = "Book=" + book;

			qb.setTables("hindiUnicode");
			c = qb.query(myDataBase, sqlSelect, strQuery, null, null, null, "ID asc");
			c.moveToFirst();

			return c;
		} catch (Exception e) {
			Log.e("getchapter", e.toString());

			return null;

		}
		finally{
			if (c != null) {
				c.close();
			}
		}

	}

	// Maps book, chapter and verse number to the hindiUnicode row ID, returning -1 when the verse
	// is -1, nothing matches or the query fails.
	public int getRowId(int book, int chapter, int versenumber) {
		if (versenumber == -1)
			return -1;

		try {
			SQLiteDatabase myDataBase = this.myDataBase;

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			String[] sqlSelect = { "0 _id", "ID" };
			String strQuery = "Book=" + book + " AND Chapter=" + chapter + " AND Version=" + versenumber;
			qb.setTables("hindiUnicode");
			Cursor c = qb.query(myDataBase, sqlSelect, strQuery, null, null, null, "ID asc");
			c.moveToFirst();
			if (c.getCount() >= 1) {
				return c.getInt(c.getColumnIndex("ID"));
			}
		} catch (Exception e) {
		}

		return -1;
	}

	// Returns every note with its text, date and id in id order, positioned at the first row, or
	// null on error.
	public Cursor getNotes() {
		try {
			SQLiteDatabase myDataBase = this.myDataBase;

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

			String[] sqlSelect = { "0 _id", KEY_NAME, KEY_STATUS, KEY_ID };

			qb.setTables(TABLE_NOTES);
			Cursor c = qb.query(myDataBase, sqlSelect, null, null, null, null, KEY_ID + " asc");

			c.moveToFirst();

			return c;
		} catch (Exception e) {
		}
		return null;

	}

	// Adds a playlist1 entry, shows a toast for the result and always returns 0; because of the
	// toasts it must run on a thread with a Looper, normally the UI thread.
	public long addplaylist(String Name, int book, int categary, int status) {

		String[] mBook;
		mBook = mycontext.getResources().getStringArray(R.array.BookHin);
		if (categary == 1) {
			// With categary 1, Name is a 1-based book number, so Name "3" picks mBook[2].
			str = mBook[Integer.parseInt(Name) - 1];
		} else {
			str = Name;
		}
		try {
			SQLiteDatabase ud = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			if (categary == 1) {
				// For a book entry the chapter column holds the book name, two spaces and the book
				// argument, and the verse column holds that book argument; a new row is added
				// unless exactly one identical row exists.
				Cursor sample = ud.rawQuery(
						"select * from " + TABLE_PLAYLIST1 + " where " + NAME_CHAPTER + "=? and " + NAME_VERSE
								+ "=? and " + NAME_STATUS + "=?",
						new String[] { this.str + "  " + book, String.valueOf(book), String.valueOf(status) });

				if (sample.getCount() != 1) {
					values.put(NAME_CHAPTER, this.str + "  " + book);
					values.put(NAME_VERSE, book);
					values.put(NAME_STATUS, status);
					values.put(NAME_SPEECH, Name);
					ud.insert(TABLE_PLAYLIST1, null, values);
					ud.close();
					Toast.makeText(this.mycontext, "Added To PlayList", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this.mycontext, "Already Available in PlayList", Toast.LENGTH_LONG).show();
				}
			} else {
				// For any other category, Name is stored as given, with empty verse and speech
				// values.
				Cursor sample = ud.rawQuery(
						"select * from " + TABLE_PLAYLIST1 + " where " + NAME_CHAPTER + "=? and "
								+ NAME_VERSE + "='' and " + NAME_STATUS + "=?",
						new String[] { String.valueOf(Name), String.valueOf(status) });
				if (sample.getCount() != 1) {
					values.put(NAME_CHAPTER, Name);
					values.put(NAME_VERSE, "");
					values.put(NAME_STATUS, status);
					values.put(NAME_SPEECH, "");
					ud.insert(TABLE_PLAYLIST1, null, values);
					ud.close();
				}
				else {
					Toast.makeText(this.mycontext, "Already Available in PlayList", Toast.LENGTH_LONG).show();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	// Adds one verse to the playlist whose id is Name, unless exactly one identical row exists,
	// and returns the message to show.
	public String addVerseToPlay(String Name, int Book, int Chapter, int Verse) {
		SQLiteDatabase ud = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		Cursor sample = ud.rawQuery("select * from " + TABLE_PLAYLIST + " where " + KEY_ID + "=? and "
				+ NAME_BOOK + "=? and " + NAME_CHAPTER + "=? and " + NAME_VERSE + "=?",
				new String[] { String.valueOf(Name), String.valueOf(Book), String.valueOf(Chapter), String.valueOf(Verse) });
		if (sample.getCount() != 1) {
			values.put(KEY_ID, Name);

			values.put(NAME_BOOK, Book);

			values.put(NAME_CHAPTER, Chapter);

			values.put(NAME_VERSE, Verse);
			ud.insert(TABLE_PLAYLIST, null, values);
			ud.close();
			return "Added To PlayList";
		} else {
			return "Already Available in PlayList";

		}

	}

	// Inserts the notification row with id 1; SQLiteDatabase.insert returns -1 rather than
	// throwing when that id already exists, so a second call leaves the first time in place.
	public void addTimetonotify(String time) {

		SQLiteDatabase ud = null;

		try {
			ud = getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put(KEY_ID, 1);

			values.put(TIME, time);

			ud.insert(TABLELOCALNOTIFICATION, null, values);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ud.close();
		}

	}

	// Overwrites the time in row 1; it has no effect until addTimetonotify has created that row.
	public void addTimetoupdatenotify(String time) {

		SQLiteDatabase ud = null;

		try {
			ud = getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put(KEY_ID, 1);

			values.put(TIME, time);
			ud.update(TABLELOCALNOTIFICATION, values, KEY_ID + " = ?", new String[] { String.valueOf(1) });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ud.close();
		}

	}

	// Returns the chapter column of every playlist1 row, which is the display text addplaylist
	// stored; null if reading fails.
	public List<String> getplaylist() {

		Cursor cursor = null;
		try {
			List<String> selitems = new ArrayList<String>();

			cursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_PLAYLIST1 + " ", null);

			try {
				String[] mBook;
				mBook = mycontext.getResources().getStringArray(R.array.BookHin);

				if (cursor.moveToFirst()) {

					do {
						selitems.add(cursor.getString(1));
					} while (cursor.moveToNext());
				}

			} catch (Exception e) {
				Log.d("selected words", e.toString());
				return null;
			}

			return selitems;

		} finally {
			cursor.close();
		}

	}

	// Returns the ids of playlist1 rows whose status lies between '0' and '1' compared as text,
	// which covers statuses 0 and 1.
	public List<String> getSelectedItems() {

		Cursor cursor = null;
		try {
			List<String> selitems = new ArrayList<String>();

			SQLiteDatabase myDataBase = this.myDataBase;

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

			cursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_PLAYLIST1 + " WHERE " + NAME_STATUS + " BETWEEN '"
					+ "0" + "' AND '" + "1" + "'", null);
			try {

				if (cursor.moveToFirst()) {

					do {
						selitems.add(cursor.getString(0));
					} while (cursor.moveToNext());
				}

			} catch (Exception e) {
				Log.d("selected words", e.toString());
				return null;
			}

			return selitems;

		} finally {
			cursor.close();
		}

	}

	// Stores a note with today's date, formatted as day, full month name and year, in the status
	// column; returns the new row id or -1.
	public long setNotes(String msgBody) {
		try {
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
			String strDate = sdf.format(cal.getTime());
			SQLiteDatabase myDataBase = this.myDataBase;

			ContentValues cv = new ContentValues();
			cv.put(KEY_NAME, msgBody);
			cv.put(KEY_STATUS, strDate);
			return myDataBase.insert(TABLE_NOTES, null, cv);

		} catch (Exception e) {
			return -1;
		}

	}

	// Toggles a verse bookmark: an active row with addRemove not 0 is switched off, an active row
	// with addRemove 0 is left as it is, an inactive row is switched on, and no row means a new
	// active one.
	public String setBookMark(int Book, int Chapter, int Verse, int addRemove) {
		try {
			if (Verse != -1) {
				int rowid = getRowId(Book, Chapter, Verse);
				if (rowid == -1) {
					// An empty string means no verse was given or no hindiUnicode row matches.
					return "";
				}

				SQLiteDatabase myDataBase = this.myDataBase;

				SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

				String strRowId = "" + rowid;
				// Bookmarks are keyed by the hindiUnicode row ID written as text, so getRowId
				// returning 42 looks up rows whose column3 is '42'.
				String value = KEY_NAME + "='" + strRowId + "'";

				String[] sqlSelect = { "0 _id", KEY_NAME, KEY_STATUS, KEY_ID, KEY_DATE };

				Calendar cal = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy ");
				String strDate = sdf.format(cal.getTime());
				qb.setTables(TABLE_BOOKMARK);
				Cursor c = qb.query(myDataBase, sqlSelect, value, null, null, null, KEY_ID + "  asc");
				if (c != null) {
					c.moveToFirst();

					if (c.getCount() >= 1) {
						String status = c.getString(c.getColumnIndex(KEY_STATUS));

						// Only the first matching bookmark row decides the action.
						if (status.equals("1")) {
							if (addRemove != 0) {
								ContentValues updatedValues = new ContentValues();
								updatedValues.put(KEY_NAME, strRowId);
								updatedValues.put(KEY_STATUS, "0");
								updatedValues.put(KEY_DATE, strDate);
								myDataBase.update(TABLE_BOOKMARK, updatedValues, KEY_ID + " = ?",
										new String[] { String.valueOf(c.getString(c.getColumnIndex(KEY_ID))) });
								return "Removed from Bookmark";
							} else {
								return "Already Available in Bookmark";
							}
						} else {
							ContentValues updatedValues = new ContentValues();
							updatedValues.put(KEY_NAME, strRowId);
							updatedValues.put(KEY_STATUS, "1");
							updatedValues.put(KEY_DATE, strDate);
							myDataBase.update(TABLE_BOOKMARK, updatedValues, KEY_ID + " = ?",
									new String[] { String.valueOf(c.getString(c.getColumnIndex(KEY_ID))) });
							return "Added to Bookmark";
						}
					} else {
						ContentValues cv = new ContentValues();
						cv.put(KEY_NAME, strRowId);
						cv.put(KEY_STATUS, "1");
						cv.put(KEY_DATE, strDate);
						myDataBase.insert(TABLE_BOOKMARK, null, cv);
						return "Added to bookmark";
					}
				} else {
					ContentValues cv = new ContentValues();
					cv.put(KEY_NAME, strRowId);
					cv.put(KEY_STATUS, "1");
					cv.put(KEY_DATE, strDate);

					myDataBase.insert(TABLE_BOOKMARK, null, cv);
					return "Added to bookmark";
				}

			}
		} catch (Exception e) {
			Log.e("setBookMark Exception", e.toString());
		}
		return "";

	}

	// Returns the active bookmarks, newest id first, with their dates, positioned at the first
	// row, or null on error.
	public Cursor getdate() {
		try {
			SQLiteDatabase myDataBase = this.myDataBase;

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

			String value = KEY_STATUS + "=" + "'" + "1" + "'";
			String[] sqlSelect = { "0 _id", KEY_NAME, KEY_STATUS, KEY_ID, KEY_DATE };

			strOrder = KEY_ID + " " + "DESC";
			qb.setTables(TABLE_BOOKMARK);
			Cursor c = qb.query(myDataBase, sqlSelect, value, null, null, null, strOrder);
			c.moveToFirst();
			return c;
		} catch (Exception e) {
			Log.d("setBookMark", e.toString());
		}
		return null;
	}

	// Turns each active bookmark, newest first, into its own cursor over the hindiUnicode row
	// whose ID the bookmark stores; the list is empty when there are none, and the caller must
	// close every cursor.
	public List<Cursor> getBookMarks() {

		List<Cursor> verseCursors = new ArrayList<Cursor>();
		try {
			SQLiteDatabase myDataBase = this.myDataBase;

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

			String value = KEY_STATUS + "=" + "'" + "1" + "'";
			String[] sqlSelect = { "0 _id", KEY_NAME, KEY_STATUS, KEY_ID };

			strOrder = KEY_ID + " " + " DESC";
			qb.setTables(TABLE_BOOKMARK);
			Cursor c = qb.query(myDataBase, sqlSelect, value, null, null, null, strOrder);
			if (c != null) {
				c.moveToFirst();
				if (c.getCount() >= 1) {
					String sParam = "";
					do {
						sParam += c.getString(c.getColumnIndex(KEY_NAME)) + ",";
						String columnValue = c.getString(c.getColumnIndex(KEY_NAME));
						String[] strArg = { "0 _id", "TB", "Version", "Book", "Chapter", "NKJ" };
						SQLiteQueryBuilder verseQb = new SQLiteQueryBuilder();
						verseQb.setTables("hindiUnicode");
						String strQuery = " ID = " + columnValue;
						verseCursors.add(verseQb.query(myDataBase, strArg, "" + strQuery, null, null, null, null));
					} while (c.moveToNext());
					return verseCursors;
				}
			}

		} catch (Exception e) {
			Log.d("setBookMark", e.toString());
		}
		return verseCursors;

	}

	// Always returns null after logging.
	public List<Cursor> Show() {

		Log.d("dbValues", "NUlllll");
		return null;

	}

	// Formats each playlist verse as the Hindi book name, four spaces and chapter:verse; book "2",
	// chapter "3", verse "16" becomes mBook[1] followed by "    3:16", and no rows or an error
	// gives null.
	public ArrayList<String> getPlaylist() {
		try {
			ArrayList<String> selitems = new ArrayList<String>();
			String comment = "";

			SQLiteDatabase myDataBase = this.myDataBase;

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

			Cursor cursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_PLAYLIST + " ", null);
			String[] mBook;
			mBook = mycontext.getResources().getStringArray(R.array.BookHin);
			if (cursor.moveToFirst()) {
				do {
					comment = mBook[Integer.parseInt(cursor.getString(1)) - 1];
					comment += "    " + cursor.getString(2) + ":" + cursor.getString(3);
					selitems.add(comment);
				} while (cursor.moveToNext());

				return selitems;
			}
		} catch (Exception e) {
			Log.d("setBookMark", e.toString());
		}
		return null;

	}

	// Returns the text of the last note with this id, or null; the same id query runs once for
	// each distinct date, so the answer does not depend on the outer loop.
	public String getSelectNotes(int id) {
		String note = null;
		Cursor cursor = null;
		int count = 0;
		try {
			// Replaces the shared handle with the helper's readable database.
			myDataBase = getReadableDatabase();

			cursor = myDataBase.rawQuery("SELECT DISTINCT " + KEY_STATUS + " FROM " + TABLE_NOTES, null);
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				do {

					Cursor subcursor;
					subcursor = myDataBase.rawQuery("SELECT " + KEY_NAME + " FROM " + TABLE_NOTES + " WHERE " + KEY_ID
							+ " ='" + id + "'", null);
					count = subcursor.getCount();

					if (subcursor.getCount() > 0) {
						if (subcursor.moveToFirst()) {

							do {
								note = subcursor.getString(0);
							} while (subcursor.moveToNext());

						}
					}
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return note;
	}

	// Finds the note whose text equals oldtext and replaces its text and date; when no note
	// matches, getNotesID returns null, parseInt throws and nothing changes.
	public void updateNotes(String text, String oldtext) {
		try {
			String strId = getNotesID(oldtext);
			int key = Integer.parseInt(strId);

			String[] whereArgs = { strId };
			// formatting date
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
			String strDate = sdf.format(cal.getTime());

			myDataBase = this.getReadableDatabase();
			ContentValues updatedValues = new ContentValues();
			updatedValues.put(KEY_NAME, text);
			updatedValues.put(KEY_STATUS, strDate);
			myDataBase.update(TABLE_NOTES, updatedValues, KEY_ID + " = ?", whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Returns the id of the last note whose text equals chip, also kept in strItem, or null when
	// none matches.
	public String getNotesID(String chip) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		Cursor cDB;

		cDB = db.rawQuery("SELECt " + KEY_ID + " FROM " + TABLE_NOTES + " WHERE " + KEY_NAME + "=?", new String[] { chip });
		strItem = null;

		List<String> list = null;
		int count = cDB.getCount();
		list = new ArrayList<String>(count);

		if (cDB.getCount() > 0) {
			if (cDB.moveToFirst()) {
				do {
					list.add(strItem = cDB.getString(0));

				} while (cDB.moveToNext());

			}
		}

		return strItem;

	}

	// Groups note texts by save date, so two notes saved on the same date give one key with two
	// texts; the result is null on error.
	public HashMap<String, List<String>> getNotesDetail() {
		Cursor cursor = null;
		String groupId = null;
		HashMap<String, List<String>> chapterDetails = new HashMap<String, List<String>>();
		Cursor subcursor = null;

		try {
			myDataBase = getReadableDatabase();

			cursor = myDataBase.rawQuery("SELECT DISTINCT " + KEY_STATUS + " FROM " + TABLE_NOTES, null);
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				do {
					groupId = "";

					if (cursor.getColumnCount() > 0) {
						groupId = cursor.getString(0);
					}

					subcursor = myDataBase.rawQuery("SELECT " + KEY_NAME + " FROM " + TABLE_NOTES + " WHERE "
							+ KEY_STATUS + " =?", new String[] { String.valueOf(groupId) });
					List<String> myList = null;
					int count = subcursor.getCount();
					myList = new ArrayList<String>(count);
					if (subcursor.getCount() > 0) {
						if (subcursor.moveToFirst()) {
							do {

								myList.add(subcursor.getString(0));

							} while (subcursor.moveToNext());
						}
					}
					chapterDetails.put(groupId, myList);

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return chapterDetails;
	}

	// Same grouping by date as getNotesDetail, but collects note ids instead of texts.
	public HashMap<String, List<String>> getchildId() {
		Cursor cursor = null;
		String groupId = null;
		HashMap<String, List<String>> chapterDetails = new HashMap<String, List<String>>();
		Cursor subcursor = null;
		try {
			myDataBase = getReadableDatabase();

			cursor = myDataBase.rawQuery("SELECT DISTINCT " + KEY_STATUS + " FROM " + TABLE_NOTES, null);
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				do {
					groupId = "";

					if (cursor.getColumnCount() > 0) {
						groupId = cursor.getString(0);
					}

					subcursor = myDataBase.rawQuery("SELECT " + KEY_ID + " FROM " + TABLE_NOTES + " WHERE "
							+ KEY_STATUS + " =?", new String[] { String.valueOf(groupId) });
					List<String> myList = null;
					int count = subcursor.getCount();
					myList = new ArrayList<String>(count);
					if (subcursor.getCount() > 0) {
						if (subcursor.moveToFirst()) {
							do {

								myList.add(subcursor.getString(0));

							} while (subcursor.moveToNext());
						}
					}
					chapterDetails.put(groupId, myList);

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return chapterDetails;
	}

	// Returns the number of notes deleted, or -1 on error.
	public long DeleteNotesTag(int id) {

		int nRow;
		try {

			nRow = myDataBase.delete(TABLE_NOTES, KEY_ID + " = ?", new String[] { "" + id });

		} catch (Exception e) {
			Log.d("SSSS", e.toString());
			return -1;
		}
		return nRow;
	}

	// Removes the verse from every playlist that holds it, comparing book, chapter and verse as
	// quoted text.
	public int Deleteplaylistverse(int book, int chapter, int verse) {

		return myDataBase.delete(TABLE_PLAYLIST,
				NAME_BOOK + "='" + book + "'" + " and " + NAME_CHAPTER + "='" + chapter + "'" + " and " + NAME_VERSE
						+ "='" + verse + "'",
				null);

	}

	// Deletes the entry with its verses in table playlist. Returns the number of entries deleted,
	// or 0 on error, unlike DeleteNotesTag.
	public long DeletePlayListTag(int id) {

		int nRow;
		try {
			nRow = myDataBase.delete(TABLE_PLAYLIST1, KEY_ID + "=" + id, null);
			myDataBase.delete(TABLE_PLAYLIST, KEY_ID + "=?", new String[] { "" + id });

		} catch (Exception e) {
			Log.d("SSSS", e.toString());
			return 0;
		}
		return nRow;
	}

	// Returns the number of dailyverse rows removed for this id.
	public long DeleteDaityListTag(int id) {

		return myDataBase.delete(TABLE_DAILYVERSE, KEY_ID + "=" + id, null);

	}

	// Searches the NKJ text when aiiVersionNo is 1 and the TB text otherwise, and returns five
	// parallel lists: book names, chapters, verses, verse texts and book numbers.
	public ArrayList<ArrayList<String>> getwords(String sText, int aiiVersionNo) {
		Cursor cursor = null;

		try {
			ArrayList<ArrayList<String>> dbvalues = new ArrayList<ArrayList<String>>();
			ArrayList<String> wordlist = new ArrayList<String>();
			ArrayList<String> verseid = new ArrayList<String>();
			ArrayList<String> chapid = new ArrayList<String>();
			ArrayList<String> CBook = new ArrayList<String>();
			ArrayList<String> bookid = new ArrayList<String>();

			SQLiteDatabase myDataBase = this.myDataBase;

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			String[] likeArgs = { "%" + sText + "%" };
			// The search term is bound as "%" + sText + "%", so it matches anywhere in the verse
			// text.
			if (aiiVersionNo == 1) {
				cursor = myDataBase.rawQuery("SELECT * FROM hindiUnicode where NKJ like ?", likeArgs);
			} else {
				cursor = myDataBase.rawQuery("SELECT * FROM hindiUnicode where TB like ?", likeArgs);

			}
			String[] mBook;
			if (aiiVersionNo == 1) {

				mBook = mycontext.getResources().getStringArray(R.array.Book);

			} else {
				mBook = mycontext.getResources().getStringArray(R.array.BookHin);
			}

			if (cursor.moveToFirst()) {

				do {
					int i=0;
					try{
						// Position 1 is the book number; a value that does not parse leaves i at
						// 0, so mBook[i - 1] throws and the method returns null.
						i = Integer.parseInt(cursor.getString(1));
					}catch(Exception e){}
					
					if (aiiVersionNo == 1) {

						String key = cursor.getString(5).replace("<br>", "");

						wordlist.add(cursor.getString(5));
					} else {
						String key = cursor.getString(4).replace("<br>", "");
						wordlist.add(cursor.getString(4));
					}
					bookid.add("" + i);

					// Book numbers are 1-based, so book 1 maps to mBook[0] of the English or Hindi
					// name array.
					CBook.add(mBook[i - 1]);
					chapid.add(cursor.getString(2));
					verseid.add(cursor.getString(3));

				} while (cursor.moveToNext());

				// The lists are added only when something matched, so no match returns an empty
				// outer list.
				dbvalues.add(CBook);

				dbvalues.add(chapid);
				dbvalues.add(verseid);
				dbvalues.add(wordlist);
				dbvalues.add(bookid);
			}
			return dbvalues;
		} catch (Exception e) {
			Log.d("selected words", e.toString());
			return null;
		} finally{
			cursor.close();
		}
		
	}

	// Same search and result layout as getwords, limited to the single book aiiBook.
	public ArrayList<ArrayList<String>> getbookword(String sText, int aiiBook, int aiiVersionNo) {
		Cursor cursor = null;
		try {
			ArrayList<ArrayList<String>> dbvalues = new ArrayList<ArrayList<String>>();
			ArrayList<String> wordlist = new ArrayList<String>();
			ArrayList<String> verseid = new ArrayList<String>();
			ArrayList<String> chapid = new ArrayList<String>();
			ArrayList<String> CBook = new ArrayList<String>();
			ArrayList<String> bookid = new ArrayList<String>();

			SQLiteDatabase mytdatabase = this.myDataBase;
			String BookId[] = { "" + aiiBook };
			String strBook = "" + aiiBook;

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			String[] likeArgs = { "%" + sText + "%" };

			if (aiiVersionNo == 1) {

				cursor = mytdatabase.rawQuery(
						"SELECT * FROM hindiUnicode where NKJ like ? and Book=" + strBook, likeArgs);
			} else
				cursor = mytdatabase.rawQuery(
						"SELECT * FROM hindiUnicode where TB like ? and Book=" + strBook, likeArgs);

			String[] mBook;
			if (aiiVersionNo == 1) {

				mBook = mycontext.getResources().getStringArray(R.array.Book);

			} else {
				mBook = mycontext.getResources().getStringArray(R.array.BookHin);
			}

			if (cursor.moveToFirst()) {

				do {
					int i=0;
					try{
						i = Integer.parseInt(cursor.getString(1));
					}catch(Exception e){}
					
					

					if (aiiVersionNo == 1) {

						String key = cursor.getString(5).replace("<br>", "");

						wordlist.add(cursor.getString(5));
					} else {
						String key = cursor.getString(4).replace("<br>", "");
						wordlist.add(cursor.getString(4));
					}
					bookid.add("" + i);

					CBook.add(mBook[i - 1]);
					chapid.add(cursor.getString(2));
					verseid.add(cursor.getString(3));

				} while (cursor.moveToNext());

				dbvalues.add(CBook);

				dbvalues.add(chapid);
				dbvalues.add(verseid);
				dbvalues.add(wordlist);
				dbvalues.add(bookid);
			}
			return dbvalues;
		} catch (Exception e) {
			Log.d("selected words", e.toString());
			return null;
		} finally{
			cursor.close();
		}
		
	}

	// Returns the status, position 3, of the last playlist1 row whose chapter text matches, or
	// null.
	public String showStatus(String chapters) {
		try {
			ArrayList<String> selitems = new ArrayList<String>();
			SQLiteDatabase myDataBase = this.myDataBase;

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			String bookname = null;
			Cursor cursor = myDataBase
					.rawQuery("SELECT * FROM " + TABLE_PLAYLIST1 + " where chapter like ?",
							new String[] { String.valueOf(chapters) });
			try {
				if (cursor.moveToFirst()) {

					do {
						bookname = cursor.getString(3);
					} while (cursor.moveToNext());

				}
				return bookname;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	// Returns the id of the last playlist1 row whose chapter text matches, or null.
	public String getPlayId(String chapter) {
		try {
			ArrayList<String> selitems = new ArrayList<String>();

			SQLiteDatabase myDataBase = this.myDataBase;

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

			String bookname = null;

			Cursor cursor = myDataBase
					.rawQuery("SELECT * FROM " + TABLE_PLAYLIST1 + " where chapter like ?",
							new String[] { String.valueOf(chapter) });

			try {

				if (cursor.moveToFirst()) {

					do {
						bookname = cursor.getString(0);
					} while (cursor.moveToNext());

				}
				return bookname;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	// Returns the time stored in notification row 1, read through the helper's readable database,
	// or null.
	public String getNotification() {
		try {
			ArrayList<String> selitems = new ArrayList<String>();

			SQLiteDatabase mydatabase =  getReadableDatabase();

			String bookname = null;

			Cursor cursor = mydatabase.rawQuery("SELECT * FROM " + TABLELOCALNOTIFICATION + " where id like '"  +  1 + "'", null);
			try {

				if (cursor.moveToFirst()) {

					do {
						bookname = cursor.getString(1);
					} while (cursor.moveToNext());

				}
				return bookname;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	// Returns position 2, the verse column, of the playlist1 row with this id, or null.
	public String showitemsS(int id) {
		try {
			ArrayList<String> selitems = new ArrayList<String>();
			SQLiteDatabase myDataBase = this.myDataBase;

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

			String comment = null;

			Cursor cursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_PLAYLIST1 + " where id  =" + "'" + id + "'",
					null);
			try {

				if (cursor.moveToFirst()) {

					do {
						comment = cursor.getString(2);
					} while (cursor.moveToNext());

				}
				return comment;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	// Returns position 4, the speech column, of the playlist1 row with this id, or null.
	public String showList(int id) {

		try {
			ArrayList<String> selitems = new ArrayList<String>();
			SQLiteDatabase myDataBase = this.myDataBase;

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

			String comment = null;

			Cursor cursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_PLAYLIST1 + " where id  =" + "'" + id + "'",
					null);
			try {

				if (cursor.moveToFirst()) {

					do {
						comment = cursor.getString(4);
					} while (cursor.moveToNext());

				}
				return comment;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	// Opens a new read-write handle into myDataBase and returns that playlist's verse rows
	// positioned at the first.
	public Cursor getUserpoit(int id) {
		Cursor mCursor = null;
		myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);

		mCursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_PLAYLIST + " WHERE id=" + id, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return mCursor;
	}

	// Returns the chapter text of every playlist1 row whose status is '0'.
	public List<String> getStatusName() {

		Cursor cursor = null;

		try {
			List<String> selitems = new ArrayList<String>();

			SQLiteDatabase myDataBase = this.myDataBase;

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

			cursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_PLAYLIST1 + " where status like '0'", null);

			try {
				String[] mBook;

				mBook = mycontext.getResources().getStringArray(R.array.BookHin);

				if (cursor.moveToFirst()) {

					do {
						selitems.add(cursor.getString(1));
					} while (cursor.moveToNext());
				}

			} catch (Exception e) {
				Log.d("selected words", e.toString());
				return null;
			}

			return selitems;

		} finally {
			cursor.close();
		}

	}

	// Returns the ids of the playlist1 rows whose status is '0', in the same order as
	// getStatusName.
	public List<String> getStatusId() {

		Cursor cursor = null;

		try {
			List<String> selitems = new ArrayList<String>();

			cursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_PLAYLIST1 + " where status like '0'", null);

			try {

				if (cursor.moveToFirst()) {

					do {
						selitems.add(cursor.getString(0));
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				Log.d("selected words", e.toString());
				return null;
			}
			return selitems;

		} finally {
			cursor.close();
		}

	}

	// Adds a daily verse unless exactly one row with the same book, chapter and verse exists.
	public void addDailyVerse(int aiiBook, int aiiChapter, int aiiVerse) {
		SQLiteDatabase ud = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		Cursor sample = ud.rawQuery("select * from " + TABLE_DAILYVERSE + " where " + NAME_BOOK + "='" + aiiBook + "'"
				+ "and " + NAME_CHAPTER + "='" + aiiChapter + "'" + "and " + NAME_VERSE + "='" + aiiVerse + "'", null);
		if (sample.getCount() != 1) {

			values.put(NAME_BOOK, aiiBook);

			values.put(NAME_CHAPTER, aiiChapter);

			values.put(NAME_VERSE, aiiVerse);
			ud.insert(TABLE_DAILYVERSE, null, values);
			ud.close();
		}

	}

	// Returns the hindiUnicode ID for book, chapter and verse as text, taken from the last match,
	// or an empty string when none matches.
	public synchronized String getBookId(int aiiBook, int aiiChapter, int aiiVerse) throws SQLiteException {
		Cursor cursor = null;
		String strBookID = "";
		try {
			cursor = myDataBase.rawQuery("select ID from " + "hindiUnicode" + " where " + BOOK_NO + " = '" + aiiBook + "'" + " and "
					+ CHAP_NO + " = " + "'" + aiiChapter + "'" + " and " + "Version" + " =" + "'" + aiiVerse+ "'" , null);
			if (cursor.moveToFirst()) {
				do {
					strBookID = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(cursor != null){
				cursor.close();
			}
		}

			return strBookID;
	}

	// Returns dailyverse ids, newest first.
	public List<String> getSelecteddailyverseItems() {

		Cursor cursor = null;

		try {
			List<String> selitems = new ArrayList<String>();

			SQLiteDatabase myDataBase = this.myDataBase;

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

			cursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_DAILYVERSE + " ORDER BY " + KEY_ID + " DESC", null);

			try {

				if (cursor.moveToFirst()) {

					do {

						selitems.add(cursor.getString(0));
					} while (cursor.moveToNext());
				}

			} catch (Exception e) {
				Log.d("selected words", e.toString());
				return null;
			}

			return selitems;

		} finally {
			cursor.close();
		}

	}

	// Each daily verse becomes a list of [book, chapter, verse] read by column name; no rows give
	// an empty list and a read error gives null.
	public ArrayList<ArrayList<String>> getDailyVerse() {
		Cursor cursor = null;
		try {

			ArrayList<ArrayList<String>> dbvalues = new ArrayList<ArrayList<String>>();

			SQLiteDatabase myDataBase = this.myDataBase;

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

			cursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_DAILYVERSE, null);

			try {

				if (cursor.moveToFirst()) {
					do {
						ArrayList<String> wordlist = new ArrayList<String>();

						String u_book = cursor.getString(cursor.getColumnIndex(NAME_BOOK));
						String u_chapter = cursor.getString(cursor.getColumnIndex(NAME_CHAPTER));
						String u_verse = cursor.getString(cursor.getColumnIndex(NAME_VERSE));

						wordlist.add(u_book);
						wordlist.add(u_chapter);
						wordlist.add(u_verse);

						dbvalues.add(wordlist);

					} while (cursor.moveToNext());

				}
				return dbvalues;
			} catch (Exception e) {
				Log.d("selected words", e.toString());
			}

			return null;
		} finally {
			cursor.close();
		}

	}

	// Each chapter bookmark becomes a list of [book, chapter, date] taken from table positions 1,
	// 2 and 4.
	public ArrayList<ArrayList<String>> getBookMarkChapter() {
		ArrayList<ArrayList<String>> dbvalues = null;
		Cursor cursor = null;
		try {
			dbvalues = new ArrayList<ArrayList<String>>();
			SQLiteDatabase mydatabase = getWritableDatabase();
			cursor = mydatabase.rawQuery("SELECT * FROM " + TABLE_CHAPTER_BOOKMARK, null);
			ArrayList<String> wordlist = null;
			if (cursor.getCount() != 0) {
				if (cursor.moveToFirst()) {
					do {
						wordlist = new ArrayList<String>();
						wordlist.add(cursor.getString(1));
						wordlist.add(cursor.getString(2));
						wordlist.add(cursor.getString(4));
						dbvalues.add(wordlist);
					} while (cursor.moveToNext());

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dbvalues;

	}

	// Returns "Already Available in Bookmark" when any bookmark exists for this book and chapter,
	// otherwise inserts one and returns "Added to Bookmark", or null if the lookup fails.
	public String setChpaterBookmark(int Book, int Chapter, int status) {

		String strStatus = null;
		SQLiteDatabase ud = null;

		try {
			ud = this.getWritableDatabase();
			try {
				// formatting date
				Calendar cal = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy ");
				String strDate = sdf.format(cal.getTime());
				String Chapterstatus = getBookmarkChapterStatus(Book, Chapter);
				if (Chapterstatus != null) {
					try {
						String[] chapterData = Chapterstatus.split("~");
						int chapbook = Integer.parseInt(chapterData[0]);
						int chapchapter = Integer.parseInt(chapterData[1]);

						// getBookmarkChapterStatus returns "book~chapter", so for book 4, chapter
						// 7 it gives "4~7", and both parts equal the inputs.
						if (Book == chapbook && Chapter == chapchapter) {
							return "Already Available in Bookmark";
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				ContentValues values = new ContentValues();
				Cursor sample = ud.rawQuery(
						"select * from " + TABLE_CHAPTER_BOOKMARK + " where " + BOOK_NO + "=? and "
								+ NAME_CHAPTER + "=? and " + NAME_STATUS + "='0' and " + DATE + "=?",
						new String[] { String.valueOf(Book), String.valueOf(Chapter), String.valueOf(strDate) });
				if (sample.getCount() != 1) {
					values.put(BOOK_NO, Book);
					values.put(NAME_CHAPTER, Chapter);
					values.put(NAME_STATUS, "0");
					// The date column gets the marker "1", the same value setChapter writes.
					values.put(DATE, "1");

					ud.insert(TABLE_CHAPTER_BOOKMARK, null, values);
					ud.close();
				}
				strStatus = "Added to Bookmark";

			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			ud.close();
		}
		return strStatus;

	}

	// Returns "book~chapter" from the last chapter bookmark for this book and chapter, or null
	// when there is none.
	public String getBookmarkChapterStatus(int aiiBook, int aiiChap) {
		String value = null;
		try {
			Cursor cursor = null;
			cursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_CHAPTER_BOOKMARK + " where " + BOOK_NO + "='"
					+ aiiBook + "'and " + NAME_CHAPTER + "=" + aiiChap, null);

			String[] mBook = null;
			mBook = mycontext.getResources().getStringArray(R.array.BookHin);
			try {

				if (cursor.moveToFirst()) {

					do {
						value = cursor.getString(1);
						value += "~" + cursor.getString(2);
					} while (cursor.moveToNext());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	// A row count is never negative, so this returns true whenever the query succeeds, which
	// requires the named table and a date column.
	public boolean isBMExists(String boolean_table) {
		boolean isExists = false;
		Cursor cursor = null;
		try {
			SQLiteDatabase mydatabase = getWritableDatabase();
			String selectQuery = "SELECT DISTINCT " + DATE + " FROM  '" + boolean_table + "'";
			cursor = mydatabase.rawQuery(selectQuery, null);
			if (cursor != null) {
				if (cursor.getCount() >= 0) {
					isExists = true;
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isExists;
	}

	// Same ALTER TABLE as the first step of initdatabase; when the column already exists it
	// throws, and the exception is ignored.
	public void CreateBookmarkTB() {
		try {
			SQLiteDatabase db = getWritableDatabase();
			String ALTER_TBL = "ALTER TABLE " + TABLE_BOOKMARK + " ADD COLUMN " + KEY_DATE + " TEXT ";
			db.execSQL(ALTER_TBL);
			Log.d("CreateBookmarkTB", "BMS");
		} catch (Exception e) {
		}
	}

	// Removes chapter bookmarks only where book, chapter and date all match.
	public int deleteBookMarkChapter(String aiBook, String aiChapter, String astrDate) {

		return myDataBase.delete(TABLE_CHAPTER_BOOKMARK,
				BOOK_NO + "=?" + " and " + NAME_CHAPTER + "=?" + " and " + DATE + "=?",
				new String[] { String.valueOf(aiBook), String.valueOf(aiChapter), String.valueOf(astrDate) });

	}

	// Each history row becomes a list of [date, verse, book-and-chapter] from table positions 1 to
	// 3.
	public ArrayList<ArrayList<String>> getDailyVerseHistroy() {
		ArrayList<ArrayList<String>> dbvalues = null;
		Cursor cursor = null;
		try {
			dbvalues = new ArrayList<ArrayList<String>>();
			SQLiteDatabase mydatabase = getWritableDatabase();
			cursor = mydatabase.rawQuery("SELECT * FROM " + TABLE_VERSE_HISTORY, null);
			ArrayList<String> wordlist = null;
			if (cursor.getCount() != 0) {
				if (cursor.moveToFirst()) {
					do {
						wordlist = new ArrayList<String>();
						wordlist.add(cursor.getString(1));
						wordlist.add(cursor.getString(2));
						wordlist.add(cursor.getString(3));
						dbvalues.add(wordlist);
					} while (cursor.moveToNext());

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dbvalues;

	}

	// Removes history rows only where date, verse and book-and-chapter all match.
	public int DeleteHistoryVerseofDay(String date, String verse, String book) {

		return myDataBase.delete(TABLE_VERSE_HISTORY,
				DATE + "=?" + " and " + NAME_VERSE + "=?" + " and " + NAME_BOOK_CHAPTER + "=?",
				new String[] { String.valueOf(date), String.valueOf(verse), String.valueOf(book) });

	}

	// Adds a verse-of-day history row unless exactly one row with the same verse, book and date
	// exists.
	public void addDailyVerseHistroy(String versehistory, String book, String strDate) {

		SQLiteDatabase ud = null;

		try {
			ud = this.getWritableDatabase();
			try {
				ContentValues values = new ContentValues();
				Cursor sample = ud.rawQuery("select * from " + TABLE_VERSE_HISTORY + " where " + NAME_VERSE + "=? and "
						+ NAME_BOOK_CHAPTER + "=? and " + DATE + "=?",
						new String[] { String.valueOf(versehistory), String.valueOf(book), String.valueOf(strDate) });
				if (sample.getCount() != 1) {

					values.put(NAME_VERSE, versehistory);
					values.put(NAME_BOOK_CHAPTER, book);
					values.put(DATE, strDate);

					ud.insert(TABLE_VERSE_HISTORY, null, values);
					ud.close();

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			ud.close();
		}

	}

	// Returns 1 when a note with exactly this text exists and -1 otherwise.
	public int getNotestStatus(String contents, String strDate) {

		try {
			Cursor cursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_NOTES + " where " + KEY_NAME + " =?",
					new String[] { String.valueOf(contents) });
			if (cursor.moveToFirst()) {
				String value = cursor.getString(1);
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;

	}

	// Inserts a note with a caller-supplied date, the counterpart of getNotesForBackup, and
	// returns the row id or -1.
	public long setResoreNotes(String msgDate, String msgBody) {
		try {
			SQLiteDatabase myDataBase = this.myDataBase;

			ContentValues cv = new ContentValues();
			cv.put(KEY_NAME, msgBody);
			cv.put(KEY_STATUS, msgDate);

			return myDataBase.insert(TABLE_NOTES, null, cv);

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}

	}

	// Serialises every note as date~text, joined with "^" and with none after the last, so two
	// notes give "d1~a^d2~b"; no notes give an empty string and an error gives null.
	public String getNotesForBackup() {
		int i = 0;
		Cursor subcursor = null;
		String key = "";

		try {

			subcursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_NOTES, null);
			if (subcursor != null) {
				int count = subcursor.getCount();
				if (subcursor.getCount() > 0) {
					if (subcursor.moveToFirst()) {
						do {
							String strDate = "";
							if (subcursor.getColumnCount() > 0) {
								strDate = subcursor.getString(2);

							}
							String strNotes = subcursor.getString(1);
							i++;
							// Counting rows against the total leaves the separator off the final
							// entry.
							if (count == i) {
								key += strDate + "~" + strNotes;

							} else {
								key += strDate + "~" + strNotes + "^";
							}
						} while (subcursor.moveToNext());
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			key = null;
		} finally {
			if (subcursor != null) {
				subcursor.close();
			}

		}
		return key;
	}

	// Serialises chapter bookmarks as book~chapter joined with "^", in the same shape as
	// getNotesForBackup.
	public String getChapterForBackup() {
		int i = 0;
		Cursor subcursor = null;
		String key = "";

		try {

			subcursor = myDataBase.rawQuery("select * from " + TABLE_CHAPTER_BOOKMARK, null);

			if (subcursor != null) {
				int count = subcursor.getCount();
				if (subcursor.getCount() > 0) {
					// From the starting position before the first row, moveToNext lands on the
					// first row.
					if (subcursor.moveToNext()) {
						do {
							if (subcursor.getColumnCount() > 0) {

								String strBook = subcursor.getString(1);
								String strChapter = subcursor.getString(2);
								i++;
								if (count == i) {
									key += strBook + "~" + strChapter;

								} else {
									key += strBook + "~" + strChapter + "^";
								}
							}
						} while (subcursor.moveToNext());
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			key = null;
		} finally {
			if (subcursor != null) {
				subcursor.close();
			}

		}
		return key;
	}

	// Restores one chapter bookmark from backup text, returning -1 when it already exists or the
	// input does not parse, and the new row id otherwise.
	public long setChapter(String book, String chapter) {
		try {
			int iBook = Integer.parseInt(book);
			int iChapter = Integer.parseInt(chapter);

			String Chapterstatus = getBookmarkChapterStatus(iBook, iChapter);
			if (Chapterstatus != null) {

				try {
					String[] chapterData = Chapterstatus.split("~");
					int chapbook = Integer.parseInt(chapterData[0]);
					int chapchapter = Integer.parseInt(chapterData[1]);

					if (iBook == chapbook && iChapter == chapchapter) {						
						return -1;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			SQLiteDatabase myDataBase = this.myDataBase;

			ContentValues cv = new ContentValues();
			cv.put(BOOK_NO, book);
			cv.put(NAME_CHAPTER, chapter);
			cv.put(DATE, "1");

			return myDataBase.insert(TABLE_CHAPTER_BOOKMARK, null, cv);

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}

	}

	// Same selection as the three-argument getBible, without the NKJ column.
	public Cursor getBibleSelect(int Book, int chap, int versionNo) {

		try {
			SQLiteDatabase myDataBase = this.myDataBase;

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			String[] sqlSelect = { "0 _id", "TB", "Version", "Book", "Chapter" };

			String strQuery = BOOK_NO + "=" + Book + " AND " + CHAP_NO + "=" + chap;
			if (versionNo != -1)
				strQuery = BOOK_NO + "=" + Book + " AND " + CHAP_NO + "=" + chap + " AND " + "Version" + "="
						+ versionNo;

			qb.setTables("hindiUnicode");
			Cursor c = qb.query(myDataBase, sqlSelect, strQuery, null, null, null, "ID asc");

			c.moveToFirst();
			return c;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	// Lists each distinct chapter value of the book, in table order, through the helper's readable
	// database; null on error.
	public ArrayList<String> getChapterDetails(int bookId) {

		try {
			ArrayList<String> chapRef = new ArrayList<String>();
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT DISTINCT chapter FROM hindiUnicode where Book='" + bookId + "'", null);
			if (cursor.getCount() != 0) {
				if (cursor.moveToFirst()) {
					do {

						chapRef.add(cursor.getString(0));

					} while (cursor.moveToNext());
				}
			}
			cursor.close();

			return chapRef;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
