/*
 * Runs a word search over the Bible text in the local database and lets the user act on the verses
 * it finds. A query typed in the box or taken from the speech recognizer goes to TestAsynch.
 * TestAsynch queries DataBaseHelper on a background thread, across all books or only in the book
 * picked in the spinner, and then builds a WordsearchAdapter from the result columns and the
 * current bookmark texts. Tapping rows toggles their selection in the adapter, and the floating
 * buttons pass the selected positions through menushareUsage and menuShare to copy, share as an
 * image, bookmark or open in notes. The floating buttons and their animations are static fields
 * used by the static open and close helpers, so onCreate must bind them before any of those
 * helpers run.
 */
package com.soltanex.activity;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.book.hindibible.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.BaseActivity;
import com.soltanex.adapter.SpinnerAdapter;
import com.soltanex.adapter.WordsearchAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class WordsearchActivity extends BaseActivity implements WordsearchAdapter.ClickListener {
    /**
     * Set by menushareUsage to the first selected list position, in sorted order, when sharing as
     * an image, and to 0 for every other action.
     */
    static int verse;
    private static final String NKJ = null;
    RelativeLayout wordsearch;
    AdView adview;
    AutoCompleteTextView atxt;
    List<String> ls;
    Spinner spinner_book;
    String strValues;
    ImageView btnSpeak;
    Button btns;
    WordsearchAdapter wordsearchAdapter;
    /**
     * Comes from the "flag" extra of the launching intent: 1 shows the search button, any other
     * value shows the microphone, and 2 also starts speech input at once.
     */
    int flag;
    ArrayAdapter<String> dataAdapter = null;
    ArrayList<ArrayList<String>> arr;
    /**
     * Spinner position of the chosen book; 0 is the leading all-books entry, and TestAsynch reads
     * this value to decide whether to limit the search to one book.
     */
    int book;
    boolean bookselection = true;
    ArrayList<ArrayList<String>> garrData = null;
    String[] sb;
    TextView tv;
    RelativeLayout actionBar;
    ImageView back_arrow, dashboard_img;

    private DataBaseHelper db;
    private AdBannerListener adBannerListener;
    int lIntVerse = -1;
    public static RecyclerView WrdsearchRecycleView = null;
    boolean bdataload = false;
    String curnt_words;
    /**
     * Column lists of the latest non-empty search result; every inner list is indexed by the same
     * row position. Index 3 holds the verse text, indexes 0, 1 and 2 are printed as book, chapter
     * and verse, and index 4 is parsed as the book id when bookmarking.
     */
    ArrayList<ArrayList<String>> arrMainlist;
    private String Bookname;
    private String BooknameH;
    EditText myFilter;
    RelativeLayout serlay;
    private String messageToPost;
    private String version;
    private ProgressDialog progress;

    int current_Pos = -1;
    /**
     * Book and chapter ids used by the book-name helpers and the image share; the book id is
     * 1-based, so it indexes the name list at lIntBookId - 1.
     */
    int lIntBookId = -1;
    int lIntchapter = -1;
    private String chapter;
    TextView txt_title;
    boolean searchword = false;
    ImageView textclearbtn;
    Boolean animationvisibleCheck = false;
    /**
     * Row positions that menuShare parses back from the "~"-joined id string; bookmarking and
     * fbshare read them.
     */
    int[] selectPos_arr;
    LinearLayout linearad;
    /**
     * In this class it is only ever set, to true, when the book spinner is touched.
     */
    public static boolean selected = false;
    public static FloatingActionButton mActionButton, mActionButtonCopy, mActionButtonShare, mActionButtonBmark, mActionButtonNotes, mActionButtonfb;
    public static TextView mActionButtonCopyn, mActionButtonSharen, mActionButtonBmarkn, mActionButtonNotesn, mActionButtonfbn;
    public static FloatingActionButton chapter_option;
    public static Animation animationfab_open, animationfab_close;
    /**
     * Open state of the floating action buttons; the chapter option button flips it, and
     * menushareUsage sets it back to false after an action.
     */
    public static Boolean isAllFabsVisible;
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();

    /**
     * Binds the views, applies the language and colour settings, fills the book spinner and wires
     * every listener. A failure at any step is caught at the end, so the steps after it are
     * skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.searchable);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View vg = inflater.inflate(R.layout.titleview_fav, null);
            TextView tv = (TextView) vg.findViewById(R.id.title);
            btnSpeak = (ImageView) findViewById(R.id.btnSpeak);
            btns = (Button) findViewById(R.id.searchbtn);
            textclearbtn = (ImageView) findViewById(R.id.textclearbtn);
            serlay = (RelativeLayout) findViewById(R.id.serlay);
            RelativeLayout head = (RelativeLayout) vg.findViewById(R.id.header);

            btns = (Button) findViewById(R.id.searchbtn);
            myFilter = (EditText) findViewById(R.id.autotext);

            getSupportActionBar().setCustomView(vg);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            // Font_color 0 gets a light-blue bar and every other value a black one; the theme
            // block further down sets the night colours in more detail.
            if (MiddlewareInterface.Font_color == 0) {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#d2e6ff")));
            } else {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
            }

            wordsearch = (RelativeLayout) findViewById(R.id.wordsearch);
            TextView hintTxt = (TextView)findViewById(R.id.text_hint);
            RelativeLayout alphaDeker=(RelativeLayout)findViewById(R.id.hint);
            RelativeLayout top=(RelativeLayout)findViewById(R.id.top);
            if (MiddlewareInterface.Font_color==1){
                alphaDeker.setBackgroundColor(Color.BLACK);
            }

            // Languages 0 and 2 get the Hindi title and hint, and any other value gets the English
            // ones.
            if (MiddlewareInterface.lIntlanguage == 0 || MiddlewareInterface.lIntlanguage == 2) {
                tv.setText("शब्द खोज");
                hintTxt.setText("Please use hindi keyboard to search by word.");
            } else {
                tv.setText("Word Search");
                hintTxt.setText("Please use English keyboard to search by word.");
            }

            back_arrow = (ImageView) findViewById(R.id.search_backimg);
            dashboard_img = (ImageView) findViewById(R.id.search_dashboard);
            // The back arrow and the dashboard icon both just go back, so both use onBackPressed's
            // selection and ad handling.
            back_arrow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            dashboard_img.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onBackPressed();

                }
            });

            // Clearing the box also runs the search again through searchfull, now with an empty
            // query.
            textclearbtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    myFilter.setText("");
                    textclearbtn.setVisibility(View.GONE);
                    searchfull();
                }
            });
            linearad = (LinearLayout) findViewById(R.id.linear_ad);
            // serviceProvider "1" selects the Google banner and any other value the other network;
            // an ad failure is printed and does not stop setup.
            try {
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    MiddlewareInterface.showGoogleAd(WordsearchActivity.this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                } else {
                    MiddlewareInterface.showFbAd(this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mActionButtonNotes = (FloatingActionButton) findViewById(R.id.notes1);
            mActionButtonNotesn = (TextView) findViewById(R.id.notes2);
            mActionButtonCopy = (FloatingActionButton) findViewById(R.id.copy1);
            mActionButtonCopyn = (TextView) findViewById(R.id.copy2);
            mActionButtonShare = (FloatingActionButton) findViewById(R.id.share1);
            mActionButtonSharen = (TextView) findViewById(R.id.share2);
            mActionButtonBmark = (FloatingActionButton) findViewById(R.id.bmark1);
            mActionButtonBmarkn = (TextView) findViewById(R.id.bmark2);
            chapter_option = (FloatingActionButton) findViewById(R.id.expanded_chapter_option);

            // Loaded once and held in static fields, because closefloating and closeButtons
            // compare a button's current animation against these exact instances.
            animationfab_open = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.fab_open);

            animationfab_close = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.fab_close);

            spinner_book = (Spinner) findViewById(R.id.searchspinner_book);

            chapter_option.setImageResource(R.drawable.add_plus_btn);

            // The launching intent must carry extras; "flag" falls back to 1 when its key is
            // absent.
            Intent passedValue = getIntent();
            Bundle bndle = passedValue.getExtras();
            flag = bndle.getInt("flag", 1);
            if (flag == 1) {
                btns.setVisibility(View.VISIBLE);
                btnSpeak.setVisibility(View.GONE);
            } else {

                btns.setVisibility(View.GONE);
                btnSpeak.setVisibility(View.VISIBLE);
            }

            Context context = getSupportActionBar().getThemedContext();

            // Entry 0 is the all-books choice and the book names follow in resource order, so
            // spinner position n maps to the n-th book. Language 1 uses the English names and any
            // other value the Hindi ones.
            ls = new Vector<String>();
            if (MiddlewareInterface.lIntlanguage == 1) {
                ls.add("All Books");
                sb = getResources().getStringArray(R.array.Book);
                for (int i = 0; i < sb.length; i++) {
                    ls.add(sb[i]);
                }
            } else {
                ls.add("सभी पुस्तकें");
                sb = getResources().getStringArray(R.array.BookHin);
                for (int i = 0; i < sb.length; i++) {
                    ls.add(sb[i]);
                }
            }

            spinner_book.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    selected = true;

                    return false;
                }
            });
            // Stores the position for the next search; position 0 means all books, and showChapter
            // returns early for it.
            spinner_book.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    book = position;
                    bookselection = false;
                    showChapter(position);
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            SpinnerAdapter adapt = new SpinnerAdapter(context, R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, ls);
            adapt.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinner_book.setAdapter(adapt);

            db = new DataBaseHelper(this);
            WrdsearchRecycleView = (RecyclerView) findViewById(R.id.WrdsearchRecycleView);
            // Removes "<br>", " </b> " and " <i></i> " from the query before searching, the same
            // clean-up that searchfull does. Searches run on the serial executor, so back-to-back
            // taps run one after another in order.
            btns.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    String searchText = myFilter.getText().toString();
                    String tags = "<br>";
                    String tag = " </b> ";
                    String tag2 = " <i></i> ";
                    searchText = searchText.replaceAll(tags, "");
                    searchText = searchText.replaceAll(tag, "");
                    searchText = searchText.replaceAll(tag2, "");
                    new TestAsynch().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, searchText);
                    try {

                            // Shows the banner container and requests a new banner after each
                            // search.
                            linearad.setVisibility(View.VISIBLE);
                        if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                            AMI.showGoogleAd(WordsearchActivity.this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                        } else {
                            AMI.showFbAd(WordsearchActivity.this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            isAllFabsVisible = false;

            // The first tap opens the action buttons and turns this button 315 degrees; the next
            // tap closes them and turns it from 180 back to 0. fillAfter keeps the final angle
            // after the 200 ms animation ends.
            chapter_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (!isAllFabsVisible) {

                            openButton();
                            chapter_option.setVisibility(View.VISIBLE);
                            chapter_option.setClickable(true);
                            chapter_option.startAnimation(animationfab_open);
                            chapter_option.setVisibility(View.VISIBLE);
                            final RotateAnimation rotateAnim = new RotateAnimation(0.0f, 315.0f,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                            rotateAnim.setDuration(200);
                            rotateAnim.setFillAfter(true);
                            rotateAnim.setInterpolator(new LinearInterpolator());

                            chapter_option.startAnimation(rotateAnim);


                            isAllFabsVisible = true;
                        } else {
                            closefloating();
                            RotateAnimation rotateAnim = new RotateAnimation(180.0f, 0.0f,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);

                            rotateAnim.setDuration(200);
                            rotateAnim.setFillAfter(true);
                            rotateAnim.setInterpolator(new LinearInterpolator());

                            chapter_option.startAnimation(rotateAnim);
                            isAllFabsVisible = false;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            });

            // Each button passes its action code to menushareUsage: 5 for notes, 1 for copy, 3 for
            // image share and 4 for bookmark. menuShare sends any code other than 1 to 4 to notes.
            mActionButtonNotes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        menushareUsage(5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            mActionButtonCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    try {
                        menushareUsage(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
            mActionButtonShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        menushareUsage(3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            mActionButtonBmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        menushareUsage(4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            top = (RelativeLayout) findViewById(R.id.top);

            // The night theme darkens the box, the bar, the header, the title text, the page, the
            // top strip and the search layout. The light and default themes only set the page
            // background.
            if (MiddlewareInterface.Font_color == 0) {
                wordsearch.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

            } else if (MiddlewareInterface.Font_color == 1) {
                myFilter.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode));
                getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.night_mode_2lay));
                head.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode2));
                tv.setTextColor(ContextCompat.getColor(this, R.color.bluetxt));
                wordsearch.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                top.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode2));
                serlay.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
            } else {
                wordsearch.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
            }

            // Flag 2 opens with speech input by simulating a tap on the microphone.
            if (flag == 2) {
                btnSpeak.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the search for the current box text on the UI thread. It shows the clear button only
     * when the text is non-empty, removes the same markup as the search button and starts
     * TestAsynch. It then hides the keyboard and clears the box's focus.
     */
    public void searchfull() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String searchText = myFilter.getText().toString();
                    if (!searchText.equalsIgnoreCase("")) {
                        textclearbtn.setVisibility(View.VISIBLE);
                    } else {
                        textclearbtn.setVisibility(View.GONE);
                    }
                    String tags = "<br>";
                    String tag = " </b> ";
                    String tag2 = " <i></i> ";
                    searchText = searchText.replaceAll(tags, "");
                    searchText = searchText.replaceAll(tag, "");
                    searchText = searchText.replaceAll(tag2, "");
                    new TestAsynch().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, searchText);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (getCurrentFocus() != null && imm != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    myFilter.clearFocus();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Asks the system speech recognizer for free-form Hindi ("hi-IN") input with request code 10,
     * and onActivityResult takes the answer. When no activity resolves the intent, a short toast
     * reports that speech input is not supported.
     */
    public void getSpeechInput(View view) {

        try {

            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "hi-IN");

            // The recognizer may be hidden from resolveActivity, so try launching anyway
            if (intent.resolveActivity(getPackageManager()) == null) {
                startActivityForResult(intent, 10);
            }

            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, 10);
            } else {
                Toast.makeText(this, "Your Device Don't Support Speech Input",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * For request code 10 with RESULT_OK, the first entry of the recognizer's result list, which
     * is its best match, becomes the query and searchfull runs it. Cancelled results and other
     * request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    myFilter.setText(result.get(0));
                    searchfull();

                }
                break;
        }
    }

    /**
     * Turns the adapter's selection into sorted row positions and one markup string, then hands
     * both to menuShare with multiple-selection mode 2. Keys are read from last to first into a
     * "~" string and sorted by listsorting: for selected rows 2, 5 and 7 this gives "7~5~2~", then
     * [2, 5, 7].
     */
    public void menushareUsage(int shareOption) {
        try {


            SparseBooleanArray selectedItems = wordsearchAdapter.getSelectedIdsAd();
            // With nothing selected, only a toast is shown and the buttons stay as they are.
            if (selectedItems.size() != 0) {
                int selectArraysize = selectedItems.size() - 1;
                String mList = "";
                for (int i = selectArraysize; i >= 0; i--) {
                    mList += selectedItems.keyAt(i) + "~";
                }
                int pos_arr[] = null;
                if (!mList.equalsIgnoreCase("")) {
                    pos_arr = listsorting(mList);
                }
                verse = 0;
                if (shareOption == 3) {
                    verse = pos_arr[0];
                }
                // Each verse becomes its text, a blank line and a bold "book chapter:verse"
                // reference, and arrId collects the positions, such as "2~5~7~". current_Pos ends
                // as the last and largest position and is passed on as pos.
                String select_verse = "";
                String arrId = "";
                for (int i = 0; i < selectedItems.size(); i++) {
                    if (selectedItems.valueAt(i)) {
                        current_Pos = pos_arr[i];
                        select_verse += arrMainlist.get(3).get(current_Pos) + "<br><br><b>" + arrMainlist.get(0).get(current_Pos) + " " + arrMainlist.get(1).get(current_Pos) + ":" + arrMainlist.get(2).get(current_Pos) + "</b><br>";
                        arrId += current_Pos + "~";
                    }
                }

                menuShare(current_Pos, 2, select_verse, arrId, shareOption);

                // After the action the buttons close and the main button turns back, the same as
                // the close path of its own click handler.
                closeButtons();
                RotateAnimation rotateAnim = new RotateAnimation(180.0f, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnim.setDuration(200);
                rotateAnim.setFillAfter(true);
                rotateAnim.setInterpolator(new LinearInterpolator());

                chapter_option.startAnimation(rotateAnim);
                isAllFabsVisible = false;

            } else {
                Toast.makeText(this, "Please Select Verse", Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses a "~"-separated list of integers and bubble-sorts it in ascending order, in place;
     * each outer pass carries the largest remaining value to the end. A trailing "~" adds no
     * element, because split drops trailing empty strings, and any non-numeric part throws
     * NumberFormatException. Example: "7~5~2~" parses to [7, 5, 2] and sorts to [2, 5, 7].
     */
    public int[] listsorting(String Allarr) {
        String arr_a[] = Allarr.split("~");
        int int_array[] = new int[arr_a.length];
        for (int i = 0; i < arr_a.length; i++) {
            int_array[i] = Integer.parseInt(arr_a[i]);
        }
        int n = int_array.length;
        int temp = 0;
        for (int i = 0; i < n; ++i) {

            for (int j = 1; j < (n - i); ++j) {
                if (int_array[j - 1] > int_array[j]) {
                    //swap the elements!
                    temp = int_array[j - 1];
                    int_array[j - 1] = int_array[j];
                    int_array[j] = temp;
                }

            }

        }
        return int_array;

    }

    /**
     * Formats "book chapter:verse" from the English book list using the 1-based lIntBookId. With
     * lIntBookId 1, lIntchapter 3 and position 16, it returns the first book name followed by "
     * 3:16".
     */
    private String Bookchap_Of_Selectverse(int position) {
        String[] books = getResources().getStringArray(
                R.array.Book);
        return books[lIntBookId - 1] + " " + lIntchapter + ":"
                + position;
    }


    /**
     * shareOption picks the action: 1 copy, 2 fbshare, 3 image share, 4 bookmark, anything else notes.
     * Selection is cleared first, so every action works only from the strings and positions passed
     * in.
     */
    private void menuShare(int pos, int mulipleSel, String select_verse, String arrId, int shareOption) {
        // Mode 2 means the positions arrive as a "~"-joined string, which is parsed into
        // selectPos_arr, so "2~5~7~" becomes [2, 5, 7]. Bookmarking runs once per position, while
        // the other actions take the single markup string.
        spinner_book.setEnabled(true);
        wordsearchAdapter.removeSelection();
        wordsearchAdapter.notifyDataSetChanged();
        if (mulipleSel == 2) {
            String arr_a[] = arrId.split("~");
            selectPos_arr = new int[arr_a.length];
            for (int i = 0; i < arr_a.length; i++) {
                selectPos_arr[i] = Integer.parseInt(arr_a[i]);
            }
        }

        if (shareOption == 4) {
            if (mulipleSel == 2) {
                for (int i = 0; i < selectPos_arr.length; i++) {
                    bookmark_layout(selectPos_arr[i]);
                }
            } else {
                bookmark_layout(pos);
            }
        } else if (shareOption == 3) {
            if (mulipleSel == 2) {
                Others_share(select_verse, pos);
            } else {
                Others_share(select_verse, pos);
            }
        } else if (shareOption == 1) {
            if (mulipleSel == 2) {
                copy_layout(select_verse);
            } else {
                copy_layout(select_verse);
            }
        } else if (shareOption == 2) {
            if (mulipleSel == 2) {
                fbshare(selectPos_arr, select_verse);
            } else {
                fbshare(selectPos_arr, select_verse);
            }
        } else {
            if (mulipleSel == 2) {
                Notes(select_verse);
            } else {
                Notes(select_verse);
            }
        }
        // Reloads the shared banner after every action.
        RefreshAds();

    }

    /**
     * Bookmarks one row. Columns 4, 1 and 2 of that row are parsed as book, chapter and verse ids
     * and passed to setBookMark, whose returned status text is shown as a toast. It then reloads
     * every bookmark's text ("NKJ" for language 1, "TB" otherwise) and rebuilds the adapter, so
     * the list shows the new bookmark state. menuShare calls this once per selected row, so each
     * row gets its own toast and rebuild.
     */
    private void bookmark_layout(int pos) {

        try {

            int bookid = Integer.parseInt(arrMainlist.get(4).get(pos));
            int chapid = Integer.parseInt(arrMainlist.get(1).get(pos));
            int verseid = Integer.parseInt(arrMainlist.get(2).get(pos));
            String status = db.setBookMark(bookid, chapid, verseid, 0);
            int bm = status.length();
            Toast.makeText(getApplicationContext(), status, Toast.LENGTH_LONG).show();

            ArrayList<String> arrBookmark = new ArrayList<String>();
            // Each returned cursor is walked from its first row; a cursor with no rows adds
            // nothing.
            List<Cursor> cursors = db.getBookMarks();
            try {
                for (int i = 0; i < cursors.size(); i++) {
                    Cursor cursor = cursors.get(i);
                    String s;
                    // looping through all rows and adding to list
                    if (cursor.moveToFirst()) {
                        do {
                            if (MiddlewareInterface.lIntlanguage == 1) {
                                s = cursor.getString(cursor.getColumnIndex("NKJ"));
                                s.replace("<br>", "");
                                arrBookmark.add(s);
                            } else {
                                s = cursor.getString(cursor.getColumnIndex("TB"));
                                s.replace("<br>", "");
                                arrBookmark.add(s);
                            }
                        } while (cursor.moveToNext());
                    }
                }

                if (animationvisibleCheck) {
                    animationvisibleCheck = false;
                    closeButtons();
                }
            } catch (Exception e) {
            }


            wordsearchAdapter = new WordsearchAdapter(this, arrMainlist, arrBookmark, curnt_words);
            LinearLayoutManager layoutmanager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            WrdsearchRecycleView.setLayoutManager(layoutmanager);
            WrdsearchRecycleView.setAdapter(wordsearchAdapter);
            wordsearchAdapter.notifyDataSetChanged();

            spinner_book.setEnabled(true);
            closeButtons();

        } catch (Exception e) {

        }
    }

    /**
     * Turns the markup into plain text and opens NotesActivity with it, together with
     * "notes_boolean" set to true. "</b><br>" is replaced first and then "<br><br><b>", both by
     * blank lines, so "T<br><br><b>Gen 1:1</b><br>" becomes "T", a blank line, "Gen 1:1" and a
     * blank line.
     */
    private void Notes(String select_verse) {
        String textString = select_verse.replace("</b><br>", "\n\n");
        textString = textString.replace("<br><br><b>", "\n\n");
        spinner_book.setEnabled(true);
        Intent inte = new Intent(this, NotesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("notes", textString);
        bundle.putBoolean("notes_boolean", true);
        inte.putExtras(bundle);
        startActivity(inte);
    }

    /**
     * Splits the markup at each "<br><br><b>" and uses only the first two parts, as verse text and
     * reference. Example: "T<br><br><b>Gen 1:1</b><br>" gives the text "T" followed by two
     * newlines, and the reference "Gen 1:1" once "</b>" and "<br>" are removed.
     * ImageOptionActivity starts for a result with request code 1 and a zoom-in transition.
     */
    private void Others_share(String select_verse, int pos) {
        spinner_book.setEnabled(true);
        wordsearchAdapter.removeSelection();
        String[] parts = select_verse.split("<br><br><b>");
        String first = null;
        String second = null;
        if (parts.length >= 2) {
            first = parts[0];
            second = parts[1];
        }
        String text_share = first + "\n\n";
        String bookV = second.replace("</b>", "");
        bookV = bookV.replace("<br>", "");
        Intent intent = new Intent(getBaseContext(), ImageOptionActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString("text", text_share);
        bundle.putString("bookV", bookV);
        bundle.putInt("book", lIntBookId);
        bundle.putInt("chapter", lIntchapter);
        bundle.putInt("verse", pos);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.zoom_in, 0);

    }

    /**
     * Replaces each "~" with a space and appends "<br/>", so "Gen~1~1" becomes "Gen 1 1<br/>".
     */
    private String getselectverse(String Selection) {
        try {
            Selection = Selection.replace('~', ' ');
            Selection = Selection + "<br/>";
        } catch (Exception e) {
        }
        return Selection;
    }

    /**
     * Same as Bookchap_Of_Selectverse but joins book, chapter and verse with "~", the form that
     * getselectverse turns back into spaces.
     */
    private String BooknameS(int position) {
        String[] books = getResources().getStringArray(
                R.array.Book);
        return books[lIntBookId - 1] + "~" + lIntchapter + "~"
                + position;
    }


    /**
     * Reads the verse text from column "NKJ" of the getBible cursor for the current book and
     * chapter. It capitalises " he " to " He " and puts the "Version" column and two spaces in
     * front. It then turns "~" into spaces and "<br/>" into newlines and strips the listed tags. A
     * failure reading "Version" skips only the prefix, because the capitalised text is already
     * stored.
     */
    private String Select_verse(int position) {
        String[] books = getResources().getStringArray(R.array.Book);
        Cursor sel_verse = db.getBible(lIntBookId, lIntchapter, position);
        String bookname_S = books[lIntBookId - 1];
        String column_verse = sel_verse.getString(sel_verse.getColumnIndex("NKJ"));

        try {
            column_verse = column_verse.replace(" he ", " He ");
            String version = sel_verse.getString(sel_verse.getColumnIndex("Version"));
            column_verse = version + "  " + column_verse;
        } catch (Exception e) {
        }

        column_verse = column_verse.replace('~', ' ');
        column_verse = column_verse.replace("<font><strong><small>", "");
        column_verse = column_verse.replace("</small></strong></font>", "");
        column_verse = column_verse.replace("<br/>", "\n");
        column_verse = column_verse.replace("<b/>", "");
        column_verse = column_verse.replace("<b>", "");
        column_verse = column_verse + "\n";
        return column_verse;
    }

    /**
     * Stores the share text for the selection in strValues. The stored value is select_verse with
     * "<br><br>", then "<b>", then "</b><br>" each replaced by a space. So "T<br><br><b>Gen
     * 1:1</b><br>" becomes "T <b>Gen 1:1</b><br>", then "T  Gen 1:1</b><br>", and finally "T  Gen
     * 1:1 ". An empty position array ends in the catch and leaves strValues as it was.
     */
    private void fbshare(int array_num[], String select_verse) {

        try {
            int lintI;
            String verse = "";
            String text = "";
            String[] verse_array = new String[array_num.length];
            lintI = array_num.length;
            for (int i = 0; i < (array_num.length); i++) {
                text = text + arrMainlist.get(3).get(array_num[i]);
                text = text + "<br/>";
                text = text + "<b>";
                text = text + BooknameE(array_num[i]);
                text = text + "</b>";
                verse = BooknameE(array_num[i]);
                verse_array[i] = arrMainlist.get(2).get(array_num[i]);
            }

            String[] verse_split = verse.split("~");
            String bookName_S = verse_split[0];
            String chapter_NO = verse_split[1];

            int lintI_Verse = verse_array.length;
            String versearray = verse_array[0];
            for (int i = 1; i < lintI_Verse; i++) {
                versearray += "~" + verse_array[i];
            }

            text = select_verse.replaceAll("<br><br>", " ");
            text = text.replaceAll("<b>", " ");
            text = text.replaceAll("</b><br>", " ");

            strValues = text;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins columns 0, 1 and 2 of the row with "~", such as a book name, "1" and "1" into
     * "name~1~1", the form that fbshare splits.
     */
    private String BooknameE(int position) {
        String[] books = getResources().getStringArray(R.array.Book);
        return arrMainlist.get(0).get(position) + "~" + arrMainlist.get(1).get(position) + "~"
                + arrMainlist.get(2).get(position);
    }


    /**
     * Copies the selection as plain text. An extra "<br>" after each reference keeps a blank line
     * between verses, and Html.fromHtml turns the markup into text with line breaks. The replaces
     * then clear any "~" and leftover tags before the clipboard is set and the selection cleared.
     */
    private void copy_layout(String select_verse) {

        String copy_sting = "";
        String verseHtml = "";
        verseHtml = select_verse.replace("<br><br><b>", "<br><br><b>");
        verseHtml = verseHtml.replace("</b><br>", "</b><br><br>");
        copy_sting = copy_sting + Html.fromHtml(verseHtml);
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        copy_sting = copy_sting.replace('~', ' ');
        copy_sting = copy_sting.replace("<font><strong><small>", "");
        copy_sting = copy_sting.replace("</small></strong></font>", "");
        copy_sting = copy_sting.replace("<br/>", "\n");
        copy_sting = copy_sting.replace("<b/>", "");
        copy_sting = copy_sting.replace("<b>", "");
        copy_sting = copy_sting.replace("</b>", "");
        try {
            clipboard.setText(copy_sting);
            Toast.makeText(getApplicationContext(), "Copied verse(s).", Toast.LENGTH_LONG).show();
            spinner_book.setEnabled(true);
            wordsearchAdapter.removeSelection();
        } catch (Exception e) {
        }
    }

    /**
     * A row tap toggles that row in the adapter's selection and redraws the list; the action
     * buttons read this selection later.
     */
    @Override
    public void ItemClicked(View view, int position) {
        wordsearchAdapter.toggleSelection(position, 1);
        wordsearchAdapter.notifyDataSetChanged();
    }

    /**
     * Each time the screen returns to the foreground, the page background is set again for the
     * current Font_color. The action buttons then close if animationvisibleCheck is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (MiddlewareInterface.Font_color == 0) {
                wordsearch.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            } else if (MiddlewareInterface.Font_color == 1) {
                wordsearch.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode));
                actionBar.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode2));
                txt_title.setTextColor(ContextCompat.getColor(this, R.color.bluetxt));
            } else {
                wordsearch.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            if (animationvisibleCheck) {
                animationvisibleCheck = false;
                closeButtons();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when the ad-free flag is set; otherwise the shared adView, when present, loads
     * a fresh AdRequest. Any error is swallowed.
     */
    private void RefreshAds() {
        try {
            if (MiddlewareInterface.bAdFree)
                return;
            if (MiddlewareInterface.adView != null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                MiddlewareInterface.adView.loadAd(adRequest);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Acts only once bdataload is set: it applies the text as a filter on dataAdapter and sets
     * bookselection back to true.
     */
    private void filterdata(String feilter) {
        try {
            if (bdataload) {
                dataAdapter.getFilter().filter(feilter);
                bookselection = true;
                Updatedata(garrData);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Position 0 is the all-books entry, so the method returns at once. Otherwise it builds one
     * label per row of db.getChapter: the chapter_english string, a space and N, with N running
     * from 1 to the row count.
     */
    private void showChapter(int position) {
        try {
            if (position == 0)
                return;
            Cursor chapter = db.getChapter(position);
            List<String> chapterArray = new Vector<String>();
            String ch = getString(R.string.chapter_english);
            for (int count = 1; count <= chapter.getCount(); count++) {

                String chapter_count = ch + " " + count;
                chapterArray.add(chapter_count);
            }


            Context context = getSupportActionBar().getThemedContext();
            ArrayAdapter<String> adapte = new SpinnerAdapter(context, R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, chapterArray);
            adapte.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

        } catch (Exception e) {
        }

    }


    /**
     * With animationvisibleCheck set, a back press first clears the selection and closes the
     * action buttons. Otherwise the shared interstitial is shown when one is loaded and the app is
     * in the foreground. In both cases it then goes on to super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        int count = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("WordSearchAd");


        if (animationvisibleCheck) {
            wordsearchAdapter.removeSelection();
            wordsearchAdapter.notifyDataSetChanged();
            animationvisibleCheck = false;
            closeButtons();
        } else {
            if (MiddlewareInterface.googleInterstitialAdView != null) {
                if (!MiddlewareInterface.isBackgroundRunning(getApplicationContext())) {
                    MiddlewareInterface.googleInterstitialAdView.show(WordsearchActivity.this);
                }
            }
        }

        super.onBackPressed();

    }

    /**
     * Runs one search: a cancelable progress dialog is shown first, doInBackground reads the
     * database off the UI thread, and onPostExecute rebuilds the list on the UI thread.
     */
    class TestAsynch extends AsyncTask<String, Integer, ArrayList<ArrayList<String>>> {
        ProgressDialog prog;

        @Override
        protected void onPreExecute() {
            prog = new ProgressDialog(WordsearchActivity.this);
            prog.setTitle("Please wait..");
            prog.setIndeterminate(true);
            prog.setCancelable(true);
            prog.show();
        }

        /**
         * A non-zero spinner position limits the search to that book through getbookword, and 0
         * searches all books through getwords; both receive the current language. The result is
         * also kept in arr.
         */
        @Override
        protected ArrayList<ArrayList<String>> doInBackground(String... params) {

            Log.d("DoINBackGround", "On doInBackground...");
            if (book != 0) {
                arr = db.getbookword(params[0], book, MiddlewareInterface.lIntlanguage);
            } else {
                arr = db.getwords(params[0], MiddlewareInterface.lIntlanguage);
            }
            return arr;
        }

        @Override
        protected void onProgressUpdate(final Integer... values) {
            Log.d("You are in update ... " + values[0], null);

        }

        /**
         * Dismisses the dialog and collects the bookmark texts. It then either reports that
         * nothing was found or installs a new adapter on the result, and attaches the click and
         * scroll listeners.
         */
        @Override
        protected void onPostExecute(final ArrayList<ArrayList<String>> arrayList) {
            try {
                if (prog != null) {
                    prog.dismiss();

                }
                // A list with results replaces the previous one, so selections from an earlier
                // search no longer match positions. An empty one leaves the list that the rows
                // still shown were built from.
                if (arrayList.size() != 0) {
                    arrMainlist = new ArrayList<ArrayList<String>>();
                    arrMainlist = arrayList;
                }
                myFilter.getText().toString();


                // This code for get each individual Bookmark. Condition for English and Hindi as below.
                ArrayList<String> arrBookmark = new ArrayList<String>();
                List<Cursor> cursors = db.getBookMarks();

                try {
                    for (int i = 0; i < cursors.size(); i++) {
                        Cursor cursor = cursors.get(i);
                        String s;
                        // looping through all rows and adding to list
                        if (cursor.moveToFirst()) {
                            do {
                                if (MiddlewareInterface.lIntlanguage == 1) {
                                    s = cursor.getString(cursor.getColumnIndex("NKJ"));
                                    s.replace("<br>", "");
                                    arrBookmark.add(s);
                                } else {
                                    s = cursor.getString(cursor.getColumnIndex("TB"));
                                    s.replace("<br>", "");
                                    arrBookmark.add(s);
                                }


                            } while (cursor.moveToNext());
                        }
                    }
                } catch (Exception e) {
                }
                // finished Bookmark work.




                curnt_words = myFilter.getText().toString();
                bookselection = true;
                try {
                    // An empty result shows the query followed by "  Not Found", shows the ad
                    // container and hides the keyboard, leaving the previous adapter and
                    // arrMainlist in place.
                    if (arrayList.size() == 0) {
                        Toast.makeText(WordsearchActivity.this,
                                curnt_words + "  Not Found", Toast.LENGTH_LONG).show();
                        linearad.setVisibility(View.VISIBLE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(myFilter.getWindowToken(), 0);
                    } else {


                        // A fresh adapter with a new layout manager replaces the old one, so no
                        // selection carries over from the previous search.
                        wordsearchAdapter = new WordsearchAdapter(WordsearchActivity.this, arrMainlist, arrBookmark, curnt_words);
                        LinearLayoutManager layoutmanager = new LinearLayoutManager(WordsearchActivity.this, LinearLayoutManager.VERTICAL, false);
                        WrdsearchRecycleView.setLayoutManager(layoutmanager);
                        WrdsearchRecycleView.setAdapter(wordsearchAdapter);
                        wordsearchAdapter.notifyDataSetChanged();

                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(myFilter.getWindowToken(), 0);
                    }

                    wordsearchAdapter.setClickListener(WordsearchActivity.this);
                    // Hides the main floating button when a scroll step moves down by more than 10
                    // pixels and shows it again on more than 5 pixels up, so smaller movements
                    // change nothing. At the top of the list the button is always shown.
                    WrdsearchRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                            super.onScrolled(recyclerView, dx, dy);

                            // Positive dy means the content moved down the list; hiding the button
                            // also closes the action buttons.
                            if (dy > 10) {

                                if (chapter_option.getVisibility() == View.VISIBLE) {

                                    try {
                                        if (chapter_option != null) {

                                            chapter_option.setClickable(false);
                                            chapter_option.startAnimation(animationfab_open);
                                            chapter_option.setVisibility(View.GONE);
                                            closeButtons();

                                        }


                                    } catch (Exception e) {
                                        throw new RuntimeException(e);
                                    }

                                }
                            }

                            if (dy < -5) {
                                //Scroll Up
                                if (chapter_option.getVisibility() != View.VISIBLE) {

                                    try {

                                        if (chapter_option != null) {
                                            chapter_option.setClickable(true);
                                            chapter_option.startAnimation(animationfab_open);
                                            chapter_option.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                            }


                            // canScrollVertically(-1) returns false when the list is already at
                            // its top.
                            if (!recyclerView.canScrollVertically(-1)) {
                                //    Scroll to (or is near) Top

                                try {
                                    if (chapter_option != null) {
                                        if (chapter_option.getVisibility() == View.GONE) {
                                            chapter_option.setClickable(true);
                                            chapter_option.startAnimation(animationfab_open);
                                            chapter_option.setVisibility(View.VISIBLE);
                                            closefloating();

                                        } else {
                                            chapter_option.setVisibility(View.VISIBLE);
                                            chapter_option.setClickable(true);
                                        }
                                    }
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }
                            }

                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // When animationvisibleCheck is set, the adapter's selection is cleared and the action
            // buttons close.
            try {
                if (animationvisibleCheck) {
                    animationvisibleCheck = false;
                    wordsearchAdapter.removeSelection();
                    closeButtons();
                }
            } catch (Exception e) {
            }
        }
    }


    private void Updatedata(ArrayList<ArrayList<String>> arr) {
    }

    /**
     * Shows, animates and enables the four action buttons and their four labels. All eight views
     * get the one shared open animation, which closefloating and closeButtons later test for.
     */
    public static void openButton() {
        mActionButtonNotes.setVisibility(View.VISIBLE);
        mActionButtonNotesn.setVisibility(View.VISIBLE);
        mActionButtonCopy.setVisibility(View.VISIBLE);
        mActionButtonCopyn.setVisibility(View.VISIBLE);
        mActionButtonShare.setVisibility(View.VISIBLE);
        mActionButtonSharen.setVisibility(View.VISIBLE);
        mActionButtonBmark.setVisibility(View.VISIBLE);
        mActionButtonBmarkn.setVisibility(View.VISIBLE);

        mActionButtonNotes.startAnimation(animationfab_open);
        mActionButtonNotesn.startAnimation(animationfab_open);
        mActionButtonCopy.startAnimation(animationfab_open);
        mActionButtonCopyn.startAnimation(animationfab_open);
        mActionButtonShare.startAnimation(animationfab_open);
        mActionButtonSharen.startAnimation(animationfab_open);
        mActionButtonBmark.startAnimation(animationfab_open);
        mActionButtonBmarkn.startAnimation(animationfab_open);

        mActionButtonNotes.setClickable(true);
        mActionButtonNotesn.setClickable(true);
        mActionButtonCopy.setClickable(true);
        mActionButtonCopyn.setClickable(true);
        mActionButtonShare.setClickable(true);
        mActionButtonSharen.setClickable(true);
        mActionButtonBmark.setClickable(true);
        mActionButtonBmarkn.setClickable(true);
    }

    /**
     * Plays the close animation on all eight views, but only when the Notes button still carries
     * the open animation. It leaves them visible and clickable, unlike closeButtons.
     */
    public static void closefloating() {
        if (mActionButtonNotes.getAnimation() == animationfab_open) {
            mActionButtonNotes.startAnimation(animationfab_close);
            mActionButtonNotesn.startAnimation(animationfab_close);
            mActionButtonCopy.startAnimation(animationfab_close);
            mActionButtonCopyn.startAnimation(animationfab_close);
            mActionButtonShare.startAnimation(animationfab_close);
            mActionButtonSharen.startAnimation(animationfab_close);
            mActionButtonBmark.startAnimation(animationfab_close);
            mActionButtonBmarkn.startAnimation(animationfab_close);
        }
    }

    /**
     * Uses the same test as closefloating, but also hides the eight views and makes them
     * unclickable. When the open animation is not attached, nothing changes.
     */
    public void closeButtons() {
        try {
            if (mActionButtonNotes.getAnimation() == animationfab_open) {
                mActionButtonNotes.startAnimation(animationfab_close);
                mActionButtonNotesn.startAnimation(animationfab_close);
                mActionButtonCopy.startAnimation(animationfab_close);
                mActionButtonCopyn.startAnimation(animationfab_close);
                mActionButtonShare.startAnimation(animationfab_close);
                mActionButtonSharen.startAnimation(animationfab_close);
                mActionButtonBmark.startAnimation(animationfab_close);
                mActionButtonBmarkn.startAnimation(animationfab_close);

                mActionButtonNotes.setVisibility(View.GONE);
                mActionButtonNotesn.setVisibility(View.GONE);
                mActionButtonCopy.setVisibility(View.GONE);
                mActionButtonCopyn.setVisibility(View.GONE);
                mActionButtonShare.setVisibility(View.GONE);
                mActionButtonSharen.setVisibility(View.GONE);
                mActionButtonBmark.setVisibility(View.GONE);
                mActionButtonBmarkn.setVisibility(View.GONE);

                mActionButtonNotes.setClickable(false);
                mActionButtonNotesn.setClickable(false);
                mActionButtonCopy.setClickable(false);
                mActionButtonCopyn.setClickable(false);
                mActionButtonShare.setClickable(false);
                mActionButtonSharen.setClickable(false);
                mActionButtonBmark.setClickable(false);
                mActionButtonBmarkn.setClickable(false);
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the InMobi banner callbacks to the ad container's visibility. A successful request or a
     * shown banner screen makes it visible; a failed request, an interaction, a dismissed screen
     * or leaving the app hides it.
     */
    class AdBannerListener implements IMBannerListener {

        @Override
        public void onBannerInteraction(IMBanner arg0,
                                        Map<String, String> arg1) {

            linearad.setVisibility(View.GONE);

        }

        @Override
        public void onBannerRequestFailed(IMBanner arg0, IMErrorCode arg1) {

            linearad.setVisibility(View.GONE);

        }

        @Override
        public void onBannerRequestSucceeded(IMBanner arg0) {

            linearad.setVisibility(View.VISIBLE);


        }

        @Override
        public void onDismissBannerScreen(IMBanner arg0) {
            linearad.setVisibility(View.GONE);


        }

        @Override
        public void onLeaveApplication(IMBanner arg0) {
            linearad.setVisibility(View.GONE);


        }

        @Override
        public void onShowBannerScreen(IMBanner arg0) {
            linearad.setVisibility(View.VISIBLE);

        }

    }
}
