package com.soltanex.activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.book.hindibible.R;
import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;
import java.util.ArrayList;
import java.util.List;

public class BibleDetailActivity extends BaseActivity implements TextToSpeech.OnInitListener,
		TextToSpeech.OnUtteranceCompletedListener {

	public int e;
	/** variables **/
	private DataBaseHelper db;

	static String imageShareText;

	private RelativeLayout copy_layout;

	public static SparseBooleanArray mSelectedItemsIds;
	private int lIntBookId;

	ViewPager viewPager;
	ArrayList<String> listBM;
	ImageView btnsettings;
	RelativeLayout next_rlayout, prev_rlayout;
	ListView listview;
	CustomSpinner mspinnerverse;
	TextView txt_title;
	String strHighlight;
	private String chapter;
	int[] selectPos_arr;
	int current_Pos;
	BibleDetailViewpagerAdapter viewpagerAdapter;
	int toastCount;

	/********************** Animation Menu Items **********************/
	Boolean animationvisibleCheck;

	public class RecyclerViewAdapter extends
			RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

		SparseBooleanArray mSelectedItemsbgs;

		public class ViewHolder extends RecyclerView.ViewHolder {
			RelativeLayout layout;
			RelativeLayout badapterlayout;
			ImageView bookmarkimg;
			TextView txttitle;
			TextView txtengtitle;
			LinearLayout linear_ad;

			public ViewHolder(View convertView) {
				super(convertView);

			}
		}

		private String Select_verseHindi_High(int book, int chapter,
											  String verse) {

			String strTemp = "";
			String strVerse = null;
			String[] arrTitle;

			String[] books = getResources().getStringArray(R.array.Book);

			String bookChap_verse = this.Bookchap_Of_Selectverse_Highlight(book,
					chapter, Integer.parseInt(verse));

			String bookName = null;
			String strchapter = "";
			// Bookchap_Of_Selectverse_Highlight returns "<book name> <chapter>:<verse>", so the
			// split yields the book-and-chapter part first and the verse second; a null from that
			// method makes this line throw.
			String bookChapVerse[] = bookChap_verse.split(":");
			if (bookChapVerse.length > 1) {
				bookName = bookChapVerse[0];
				strVerse = bookChapVerse[1];
			}
			if (bookName != null) {
				arrTitle = bookName.split(" ");
			} else {
				arrTitle = new String[0];

			}

			// Book names hold at most three words before the chapter number; with four tokens the
			// second and third words are joined without a space, so e.g. "A B C 5" becomes book "A
			// BC" and chapter "5".
			if (arrTitle.length > 3) {
				bookName = arrTitle[0] + " " + arrTitle[1] + arrTitle[2];
				strchapter = arrTitle[3];
			} else if (arrTitle.length > 2) {
				bookName = arrTitle[0] + " " + arrTitle[1];
				strchapter = arrTitle[2];
			} else {
				// With fewer than two tokens (no ":" in the text, or a name with no chapter) this
				// throws ArrayIndexOutOfBoundsException, which the method does not catch.
				bookName = arrTitle[0];
				strchapter = arrTitle[1];
			}
			bookName = bookName.trim();

			// A name that matches no entry in R.array.Book falls back to position 0, so the lookup
			// quietly uses the first book; on duplicate names the last match wins.
			int bookPos = 0;
			for (int i = 0; i < books.length; i++) {
				String book1 = books[i];
				if (bookName.equalsIgnoreCase(book1)) {
					bookPos = i;

				}
			}

			// Book ids used by the database are 1-based while the resource array is 0-based.
			book = bookPos + 1;

			strVerse = strVerse != null ? strVerse.trim() : null;

			int chapterNO = Integer.parseInt(strchapter);
			// Integer.parseInt throws NumberFormatException on a null or non-numeric verse, so
			// callers must pass a verse string that parses.
			int verseNo = Integer.parseInt(strVerse);

			// The cursor is read without moving it first, so db.getBible is expected to return it
			// already positioned on the matching row.
			Cursor rec = db.getBible(book, chapterNO, verseNo);

			String version_TB = rec.getString(rec.getColumnIndex("TB"));
			String verseNUM = rec.getString(rec.getColumnIndex("Version"));
			strTemp = verseNUM + "  " + version_TB;

			// The stored text uses "~" as a separator, and "~" also delimits entries built in
			// menushareUsage, so it is blanked here to keep the two apart.
			strTemp = strTemp.replace('~', ' ');

			strTemp = strTemp.replace("<font><strong><small>", "").replace(
					"</small></strong></font>", "");
			strTemp = strTemp.replace("<br/>", "\n");
			strTemp = strTemp.replace("<b/>", "");
			strTemp = strTemp.replace("<b>", "");
			// The trailing newline keeps consecutive verses on separate lines when callers join
			// the results.
			strTemp = strTemp + "\n";


			return strTemp;
		}

		/**
		 * Same parsing as Select_verseHindi_High, but reads the "NKJ" column instead of "TB"; the
		 * two should be changed together.
		 */
		private String Select_verseEng(int book, int chapter, String verse) {

			String strTemp = "";
			String strVerse = null;
			String[] arrTitle;

			String[] books = getResources().getStringArray(R.array.Book);

			String bookChap_verse = this.Bookchap_Of_Selectverse_Highlight(book,
					chapter, Integer.parseInt(verse));

			String bookName = null;
			String strchapter = "";
			String bookChapVerse[] = bookChap_verse.split(":");
			if (bookChapVerse.length > 1) {
				bookName = bookChapVerse[0];
				strVerse = bookChapVerse[1];
			}
			if (bookName != null) {
				arrTitle = bookName.split(" ");
			} else {
				arrTitle = new String[0];

			}

			if (arrTitle.length > 3) {
				bookName = arrTitle[0] + " " + arrTitle[1] + arrTitle[2];
				strchapter = arrTitle[3];
			} else if (arrTitle.length > 2) {
				bookName = arrTitle[0] + " " + arrTitle[1];
				strchapter = arrTitle[2];
			} else {
				bookName = arrTitle[0];
				strchapter = arrTitle[1];
			}
			bookName = bookName.trim();

			int bookPos = 0;
			for (int i = 0; i < books.length; i++) {
				String book1 = books[i];
				if (bookName.equalsIgnoreCase(book1)) {
					bookPos = i;

				}
			}

			book = bookPos + 1;

			strVerse = strVerse != null ? strVerse.trim() : null;

			int chapterNO = Integer.parseInt(strchapter);
			int verseNo = Integer.parseInt(strVerse);

			Cursor rec = db.getBible(book, chapterNO, verseNo);

			String version_NKJ = rec.getString(rec.getColumnIndex("NKJ"));
			String verseNUM = rec.getString(rec.getColumnIndex("Version"));
			strTemp = verseNUM + "  " + version_NKJ;

			strTemp = strTemp.replace('~', ' ');

			strTemp = strTemp.replace("<font><strong><small>", "").replace(
					"</small></strong></font>", "");
			strTemp = strTemp.replace("<br/>", "\n");
			strTemp = strTemp.replace("<b/>", "");
			strTemp = strTemp.replace("<b>", "");
			strTemp = strTemp + "\n";
			return strTemp;
		}

		private String Bookchap_Of_Selectverse_Highlight(int book, int chapter,
														 int verse) {

			String book_chapter = null;

			try {
				String[] books = getResources().getStringArray(R.array.Book);
				// book is 1-based; an out-of-range value is caught and the method returns null.
				book_chapter = books[book - 1] + " " + chapter + ":" + verse;
			} catch (Exception e) {
				e.printStackTrace();

			}
			return book_chapter;

		}

		public void setSelection(final int position) {

			try {
				toggleSelection(position);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void toggleSelection(int position) {
			// The selection set is the static mSelectedItemsIds, shared across instances of the
			// activity, so clearing or toggling here also affects any other adapter that uses it.
			if (mSelectedItemsIds.get(position, false)) {
				mSelectedItemsIds.delete(position);
			} else {
				mSelectedItemsIds.put(position, true);
			}
			notifyItemChanged(position);
		}

		public void clearSelections() {
			mSelectedItemsIds.clear();
			notifyDataSetChanged();
		}

		public void highlightposition(int position) {

			try {
				// SparseBooleanArray.get returns false for a missing key, so the first call on a
				// position turns its background on.
				selectbg(position, !mSelectedItemsbgs.get(position));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void selectbg(int position, boolean isselected) {

			try {
				if (isselected) {
					mSelectedItemsbgs.put(position, isselected);
				} else {
					mSelectedItemsbgs.delete(position);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void removeSelectionbg() {

			try {
				// A fresh array replaces the old one instead of clearing it, so code holding the
				// previous reference keeps the old entries.
				mSelectedItemsbgs = new SparseBooleanArray();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public int getSelectedItemCount() {
			return mSelectedItemsIds.size();
		}

		public List<Integer> getSelectedItems() {
			List<Integer> items = new ArrayList<Integer>(mSelectedItemsIds.size());
			for (int i = 0; i < mSelectedItemsIds.size(); i++) {
				items.add(mSelectedItemsIds.keyAt(i));
			}
			return items;
		}

		/**
		 * menuappid picks the action in menuShare1 (1 copy, 2 Facebook share, 3 other share, 4
		 * bookmark, 6 highlight, 7 image text, 0 image share, anything else notes); 8 does nothing
		 * here.
		 */
		void menushareUsage(int menuappid, SparseBooleanArray selectPos) {

			try {
				if (selectPos.size() != 0) {

					if (menuappid != 8) {
						String highlight_id = "";
						int last = selectPos.size() - 1;
						// Keys are collected from last to first and then sorted by listsorting, so
						// highIDs[i] lines up with selectPos.valueAt(i) only while listsorting
						// returns them in ascending key order.
						for (int j = last; j >= 0; j--) {
							highlight_id = highlight_id + selectPos.keyAt(j)
									+ "~";
						}
						int[] highIDs = null;
						if (!highlight_id.equalsIgnoreCase(""))
							highIDs = listsorting(highlight_id);

						String msg = "";
						String strposverse = "";
						// Hindi and English verse texts, "~" separated, used for highlighting
						String msgReverse = "";
						String strRM = "";
						String msgImage = "";
						for (int i = 0; i < selectPos.size(); i++) {

							if (selectPos.valueAt(i) == true) {
								// Selection keys are 0-based list positions; verse numbers are a +
								// 1.
								int a = highIDs[i];

								// Only the last selected verse is kept in current_Pos, and it is
								// the position passed to menuShare1.
								current_Pos = a
										+ 1;

								// Language 1 shares only English, 0 only Hindi, any other value
								// both. Each branch still fills msgReverse with Hindi and strRM
								// with English text so highlighting works in every mode.
								if (MiddlewareInterface.lIntlanguage == 1) {
									msg = msg
											+ Select_verse(a + 1,
											menuappid)
											+ "<br><b>"
											+ Bookchap_Of_Selectverse(a + 1)
											+ "</b><br><br>";

									msgImage = msgImage
											+ Select_verse(a + 1,
											menuappid)
											+ "<br><b>"
											+ Bookchap_Of_Selectverse(a + 1)
											+ "</b><br><br>";

									msgReverse = msgReverse
											+ Select_verseHindi(a + 1,
											menuappid) + "~";

									strRM = strRM
											+ Select_verse(a + 1,
											menuappid) + "~";
								} else if (MiddlewareInterface.lIntlanguage == 0) {
									msg = msg
											+ Select_verseHindi(a + 1,
											menuappid)
											+ "<br><b>"
											+ Bookchap_Of_Selectversehindi(a + 1)
											+ "</b><br><br>";

									msgImage = msgImage
											+ Select_verseHindi(a + 1,
											menuappid)
											+ "<br><b>"
											+ Bookchap_Of_Selectversehindi(a + 1)
											+ "</b><br><br>";

									msgReverse = msgReverse
											+ Select_verseHindi(a + 1,
											menuappid) + "~";

									strRM = strRM
											+ Select_verse(a + 1,
											menuappid) + "~";
								} else {
									msg = msg
											+ Select_verseHindi(a + 1,
											menuappid)
											+ "<br><b>"
											+ Bookchap_Of_Selectversehindi(a + 1)
											+ "</b><br>"
											+ Select_verse(a + 1,
											menuappid)
											+ "<br><b>"
											+ Bookchap_Of_Selectverse(a + 1)
											+ "</b><br><br>";

									msgImage = msgImage
											+ Select_verseHindi(a + 1,
											menuappid)
											+ "<br><b>"
											+ Bookchap_Of_Selectversehindi(a + 1)
											+ "</b><br>\n"
											+ Select_verse(a + 1,
											menuappid)
											+ "<br><b>"
											+ Bookchap_Of_Selectverse(a + 1)
											+ "</b><br><br>";

									msgReverse = msgReverse
											+ Select_verseHindi(a + 1,
											menuappid) + "~";

									strRM = strRM
											+ Select_verse(a + 1,
											menuappid) + "~";
								}

								// strposverse lists the 1-based verse numbers, e.g. positions 0
								// and 4 give "1~5~", which menuShare1 parses back into
								// selectPos_arr.
								strposverse = strposverse + (a + 1)
										+ "~";

							}

						}

						menuShare1(current_Pos, 2, msg, strposverse,
								menuappid, msgReverse, strRM, msgImage);

					}

				} else {
					Toast.makeText(BibleDetailActivity.this,
							"Please Select Verse", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		private void menuShare1(int position, int actionmode, String msg,
								String strposverse, int menuappid, String msgReverse,
								String strRM, String msgs) {

			try {
				// Controls turned off while the action menu was open are turned back on before the
				// action runs, even if the action then fails.
				mspinnerverse.setEnabled(true);
				listview.setEnabled(true);
				txt_title.setEnabled(true);
				next_rlayout.setEnabled(true);
				prev_rlayout.setEnabled(true);
				btnsettings.setEnabled(true);

			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (actionmode == 2) {
					// The trailing "~" yields no empty last element, because String.split drops
					// trailing empty strings.
					String[] strarr = strposverse.split("~");
					int[] arrInt = new int[strarr.length];
					for (int a = 0; a < strarr.length; a++) {
						arrInt[a] = Integer.parseInt(strarr[a]);
					}
					selectPos_arr = arrInt;
				}

				if (menuappid == 4) {

					// toastCount is reset so a batch of bookmarks can limit how often it shows a
					// toast.
					toastCount = 1;
					if (actionmode == 2) {
						for (int o = 0; o < selectPos_arr.length; o++) {
							bookmark_layout(selectPos_arr[o]);
						}

					} else {
						bookmark_layout(position);
					}

				} else if (menuappid == 6) {
					setHighLight(msgReverse,strRM);
				}

				else if (menuappid == 7) {
					ImageShareContent(msgs);
				} else if (menuappid == 3) {
					if (actionmode == 2) {
						Others_share(msg);
					} else {
						Others_share(msg);
					}
				} else if (menuappid == 1) {
					if (actionmode == 2) {

						copy_layout(msg);
					} else {
						copy_layout(msg);
					}
				} else if (menuappid == 2) {
					if (actionmode == 2) {
						fbshare(selectPos_arr, msg);
					} else {
						fbshare(selectPos_arr, msg);
					}
				} else if (menuappid == 0) {
					openImgShare(msg, position);

				} else {
					if (actionmode == 2) {
						Notes(msg);
					} else {
						Notes(msg);
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
	     }

		public String ImageShareContent(String msg) {
			imageShareText = msg;
			return imageShareText;
		}

		/**
		 * dbColumn and acVer must hold the same number of "~"-separated entries in the same verse
		 * order; a shorter acVer throws on accolor[a], and that exception is caught below.
		 */
		private void setHighLight(String dbColumn, String acVer) {
			String result = null;
			try {

				if (viewPager != null) {
					String strbook = lIntBookId + "";
					// The pager page index is 0-based; chapters are 1-based.
					String strchapter = (viewPager.getCurrentItem() + 1) + "";
					String[] strarr = dbColumn.split("~");

					String[] accolor = acVer.split("~");

					for (int a = 0; a < strarr.length; a++) {
						String verseno = strarr[a];
						String acbook = accolor[a];

						result = db.setHighlight(strbook, strchapter, verseno,
								acbook, strHighlight);

					}
					// Only the result of the last verse written is shown.
					Toast.makeText(getApplicationContext(), result,
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Runs even when saving failed, with result possibly null.
				reloadHighLight(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		public void bookmarkChapter() {
			String result = null;
			try {
				if (viewPager != null) {
					int position = viewPager.getCurrentItem();
					int strchapter = position + 1;

					result = db.setChpaterBookmark(lIntBookId, strchapter, 0);


					Toast.makeText(getApplicationContext(), result,
							Toast.LENGTH_LONG).show();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				reloadBookmarkChapter(result);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * listBM is appended to without being cleared, so each call adds the bookmarks again.
		 */
		private void reloadBookmarkChapter(String result) {
			try {



					List<Cursor> bookMarks = db.getBookMarks();
					try {
						for (int i = 0; i < bookMarks.size(); i++) {
							Cursor cursor_hl = bookMarks.get(i);

							if (cursor_hl.moveToFirst()) {

								do {
									if (MiddlewareInterface.lIntlanguage == 1) {
										String strResposverse = cursor_hl.getString(cursor_hl.getColumnIndex("NKJ"));
										// String.replace returns a new string and its result is
										// discarded here, so the stored text keeps its "<br>".
										strResposverse.replace("<br>", "");


										listBM.add(strResposverse);
									} else {
										String strResposverse = cursor_hl.getString(cursor_hl.getColumnIndex("TB"));
										strResposverse.replace("<br>", "");

										listBM.add(strResposverse);
									}
								} while (cursor_hl.moveToNext());

							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}



				try {

					ArrayList<ArrayList<String>> arrayBookmarkChaper = db.getBookMarkChapter();

					for(int z=0;z< arrayBookmarkChaper.size();z++){

						int book = Integer.parseInt(arrayBookmarkChaper.get(z).get(0));
						int chapterNO = Integer.parseInt(arrayBookmarkChaper.get(z).get(1));
						// -1 is the verse number passed to db.getBible when whole bookmarked
						// chapters are requested; each returned row is added.
						int verseNo = -1;

						Cursor rec = db.getBible(book, chapterNO, verseNo);

						if (rec.moveToFirst()) {

							do {

								if (MiddlewareInterface.lIntlanguage == 1) {
									String strResposverse = rec.getString(rec
											.getColumnIndex("NKJ"));
									strResposverse.replace("<br>",
											"");

									listBM.add(strResposverse);
								} else {
									String strResposverse = rec.getString(rec
											.getColumnIndex("TB"));
									strResposverse.replace("<br>",
											"");

									listBM.add(strResposverse);
								}

							} while (rec.moveToNext());

						}

					}


				} catch (Exception e) {
					e.printStackTrace();
				}



				try {

					// Throws on a null result; that is caught, and the pager is then not rebuilt.
					if (result.equalsIgnoreCase("Added to Bookmark") && viewPager != null) {

						Cursor rec_arytxtname = db.getChapter(lIntBookId);

						ArrayList pstnReadChapter = new ArrayList<>();
						ArrayList pstnReadVerse = new ArrayList<>();
						int cur = viewPager.getCurrentItem();

						try {
							SharedPreferences.Editor edit1 = PreferenceManager
									.getDefaultSharedPreferences(
											BibleDetailActivity.this).edit();
							// -1 clears the saved scroll position so the rebuilt pager does not
							// jump to an earlier verse.
							edit1.putInt("biblespos", -1);
							edit1.commit();
						} catch (Exception e) {
							e.printStackTrace();
						}
						ArrayList<ArrayList<String>> array_highlight = null;
						try {

							array_highlight = db.getHighLight();
						} catch (Exception e) {
							e.printStackTrace();
						}
						ArrayList arrayVerseNotes = new ArrayList<>();
						try {

							arrayVerseNotes = new ArrayList<>();
							ArrayList<String> verseNotes = db.getVerseNotes();

							for (int i = 0; i < verseNotes.size(); i++) {
								String[] split = verseNotes.get(i).split("~");
								Cursor rec = db
										.getBible(Integer.parseInt(split[0]),
												Integer.parseInt(split[1]),
												Integer.parseInt(split[2]));
								if (rec.moveToFirst()) {
									do {

										// Note texts are always read from the "NKJ" column,
										// whatever the language setting.
										arrayVerseNotes
												.add(rec.getString(rec
														.getColumnIndex("NKJ")));
									} while (rec.moveToNext());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						viewpagerAdapter = new BibleDetailViewpagerAdapter(
								BibleDetailActivity.this, rec_arytxtname.getCount(),
								pstnReadChapter, pstnReadVerse, listBM, -1, -1, 0,
								array_highlight, arrayVerseNotes);
						viewPager.setAdapter(viewpagerAdapter);

						// Setting a new adapter resets the pager, so the page that was showing is
						// restored by hand.
						viewPager.setCurrentItem(cur);
					}

				}catch (Exception e) {
					e.printStackTrace();
				}

				mspinnerverse.setEnabled(true);
				listview.setEnabled(true);
				txt_title.setEnabled(true);
				next_rlayout.setEnabled(true);
				prev_rlayout.setEnabled(true);
				btnsettings.setEnabled(true);
				animationvisibleCheck=false;
				// Runs whether the pager was rebuilt or not, so the menu always closes and the
				// controls are enabled again.
				closeButtons();

				if (viewPager != null)
					viewPager.setEnabled(true);

			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}

		}
	}
}
