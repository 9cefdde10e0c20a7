/*
 * Shows a preview of a chosen Bible reading plan, with one calendar day per group of chapters, and
 * lets the user start it. onCreate reads the plan name from the "planduration" extra. It builds
 * arrayListsCountChap, one list of "BookName~chapter" strings per day, from ReadingPlanDBHelper
 * queries, fixed range tables or whole-book chapter counts. GetReadingPlanStartDetailsWithDate
 * then dates each day from strPlanStartDate and fills either a month-grouped expandable list (flag
 * 0) or a flat list (flag 1). The date picker changes the start date through updateLabel, which
 * rebuilds in the same mode. Starting writes the plan preferences in savePlanStart and opens
 * ReadingPlanDetails1; a result code of 1 from that screen closes this one with the same result.
 */
package com.soltanex.ReadingPlans;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.book.hindibible.R;
import com.google.android.gms.ads.AdView;
import com.inmobi.monetization.IMBanner;
import com.soltanex.BaseActivity;
import com.soltanex.activity.ReadingPlanDetailsPage;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Most state lives in fields that the loaders and GetReadingPlanStartDetailsWithDate read and
 * replace, so the order matters: day lists first, then dates, then month lists, then the date
 * label.
 */
public class ReadingPlanStart extends BaseActivity {
    /**
     * One entry per plan day, each a list of "BookName~chapter" strings. Index i lines up with
     * index i of arrayListCountDate, and putReadingPlanDetailsPage sends the whole structure on.
     */
    ArrayList<ArrayList<String>> arrayListsCountChap;
    /**
     * The day currently being filled by the loaders. After each day is appended to
     * arrayListsCountChap, a fresh list replaces it, so an appended day is not written again. It
     * is only created when the intent has extras.
     */
    ArrayList<String> arrCountChap;
    /**
     * Dates in d/M/yyyy form, one per day list, counted from strPlanStartDate. Its last entry is
     * the plan's end date, used by the label and by savePlanStart.
     */
    ArrayList<String> arrayListCountDate;
    /**
     * Four parallel per-month lists filled together: a "MMMM yyyy" title, the month number 1 to
     * 12, the year, and the first day of the month the plan covers. That day is the start day for
     * the first month and 1 for each later month.
     */
    ArrayList<String> arrTotalMonth;
    ArrayList<String> numofMonths;
    ArrayList<String> numofYears;
    ArrayList<String> numofDays;
    ExpandableListView listView;
    ExpandableListAdapter listAdapter;
    /**
     * Group titles and their rows for the expandable list. prepareListData points the header list
     * at arrTotalMonth and keys each month's rows by its title.
     */
    ArrayList<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    private ReadingPlanDBHelper db;
    public DataBaseHelper bibleDb;
    /**
     * Book names from the BookHin array resource. Book number n is at position n - 1, and
     * putValueToBibleDetailsActivity matches the same names back to numbers.
     */
    public String[] strbook_name;
    ListView listViewForBooks;
    private ProgressBar progressBar;
    /**
     * Plan name from the planduration extra. It is compared ignoring case, both to pick the loader
     * in onCreate and to pick the type saved when the plan starts.
     */
    public String getClickValue;
    public TextView tvActionbar;
    public TextView tvShowPlanDate;
    ImageView edit_img;
    LinearLayout edit_layout;
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
    IMBanner bannerAdView;
    AdView adviews;
    LinearLayout linearad =null;
    ReadingPlanStartAdapter readingPlanStartAdapter;
    Boolean booleanEdit=false;
    /**
     * Shared by the edit-layout click listener. Picking a date recomputes the plan from that date.
     */
    DatePickerDialog.OnDateSetListener date;
    /**
     * Start date in d/M/yyyy form. GetReadingPlanStartDetailsWithDate parses it and savePlanStart
     * stores it as planstartdate. It stays null when a plan is active but no date was stored.
     */
    String strPlanStartDate=null;
    /**
     * Display mode that updateLabel passes back to GetReadingPlanStartDetailsWithDate: 0 for the
     * month-grouped list, 1 for the flat list.
     */
    int flag;


    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_plan_start);
        linearad = (LinearLayout)findViewById(R.id.linear_ad);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        Button btnStartPlan = (Button) findViewById(R.id.btn_start_plan);

        arrayListsCountChap = new ArrayList<ArrayList<String>>();
        strbook_name = getResources().getStringArray(R.array.BookHin);

        listView = (ExpandableListView) findViewById(R.id.listview);
        listViewForBooks = (ListView) findViewById(R.id.listview1);
        tvActionbar = (TextView) findViewById(R.id.ml_title1);
        tvShowPlanDate = (TextView) findViewById(R.id.tv_plan_from_to_date);
        edit_img = (ImageView)findViewById(R.id.edit_img);
        edit_layout = (LinearLayout) findViewById(R.id.edit_layout);
        tvShowPlanDate.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
        edit_layout.setVisibility(View.VISIBLE);
        /* For Night Mode */
        RelativeLayout rlRoot = (RelativeLayout) findViewById(R.id.rlRoot);
        RelativeLayout relativeLayoutActionBar = (RelativeLayout)findViewById(R.id.support_actionbar);
        RelativeLayout layout_tv_plan_start_header = (RelativeLayout)findViewById(R.id.layout_tv_plan_start_header);

        // A Font_color of 1 switches to black backgrounds, grey date text and the night-mode
        // start-button drawable. Any other value keeps the layout's own colours.
        if(MiddlewareInterface.Font_color==1) {
            rlRoot.setBackgroundColor(Color.BLACK);
            relativeLayoutActionBar.setBackgroundColor(Color.BLACK);
            listViewForBooks.setBackgroundColor(Color.BLACK);
            listView.setBackgroundColor(Color.BLACK);
            layout_tv_plan_start_header.setBackgroundColor(Color.BLACK);
            tvShowPlanDate.setTextColor(Color.parseColor("#999999"));
            btnStartPlan.setTextColor(Color.parseColor("#000000"));
            btnStartPlan.setBackground(getResources().getDrawable(R.drawable.nightmode_readingplan_btn_background));
        }



        getWindowManager();

        try {
            db = new ReadingPlanDBHelper(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            bibleDb = new DataBaseHelper(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        /*code for set default plan start date*/
        try{
            // The start date is today unless a plan is already running, in which case the stored
            // planstartdate is used. Both use d/M/yyyy, the only pattern
            // GetReadingPlanStartDetailsWithDate parses.
            Date c = new Date();
            SimpleDateFormat readingPlanStartDate = new SimpleDateFormat("d/M/yyyy");
            boolean planstart = false;
            planstart = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("planstart",false);
            if (planstart==false){
                strPlanStartDate = readingPlanStartDate.format(c);
            }else{
                strPlanStartDate = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("planstartdate", strPlanStartDate);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        //for Edit layout
        try{



            // Starts at today and keeps the last picked date, so reopening the picker shows the
            // previous choice.
            final Calendar myCalendar = Calendar.getInstance();

            date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // DatePicker months count from 0, the same as Calendar.MONTH, so the values go
                    // in unchanged.
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    booleanEdit=true;
                    updateLabel(myCalendar);
                }

            };

            edit_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(ReadingPlanStart.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                                                                    myCalendar.get(Calendar.DAY_OF_MONTH));

                    // Subtracting one second keeps today itself selectable while blocking earlier
                    // days.
                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                    datePickerDialog.show();
                }
            });

        }catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {

                getClickValue = extras.getString("planduration");

                // Names longer than 15 characters get a 13 sp title; shorter ones get 14 sp.
                if (getClickValue.length()>15){
                    tvActionbar.setTextSize(13.0f);
                } else {
                    tvActionbar.setTextSize(14.0f);
                }

                // Created only when extras exist. Every loader below appends into it, and
                // getClickValue can only be set on this path.
                arrCountChap = new ArrayList<String>();
            }
            if (getClickValue !=null && !getClickValue.isEmpty()){
                String planTxt = getResources().getString(R.string.ReadingPlan);
                // Each branch loads the per-day chapters for one plan and then shows them. The
                // database plans call GetReadingPlanStartDetailsWithDate with flag 0 (month
                // groups). The single-book plans go through mChapterForPlan or countChapter, which
                // use flag 1 (flat list).
                if ( getClickValue.equalsIgnoreCase("CanonicalTwoYear")){

                    try{
                        tvActionbar.setText(getResources().getString(R.string.Canonical));

                        // Day numbers 1 to 730 are queried one by one, and each cursor row is one
                        // reading for that day. Every day is appended even if it produced no
                        // chapters, so a completed loop leaves 730 day lists.
                        for(int i=1; i<=730;i++){

                            String dayStr = String.valueOf(i);
                            Cursor cursor= db.getTwoyearplan(dayStr);

                            if(cursor !=null && cursor.moveToFirst()){
                                do {

                                    String bIndex = cursor.getString(cursor.getColumnIndex("Book"));

                                    // A row whose Book is "-", "null" or empty adds nothing to the
                                    // day.
                                    if(!bIndex.equalsIgnoreCase("-") && !bIndex.equalsIgnoreCase("null") && !bIndex.equalsIgnoreCase("")){

                                        // Book is a 1-based number into strbook_name.
                                        int n = Integer.parseInt(bIndex);
                                        String temp = strbook_name[n - 1];

                                        String frmChap = cursor.getString(cursor.getColumnIndex("Fromchapter"));
                                        String toChap = cursor.getString(cursor.getColumnIndex("Tochapter"));

                                        // With both chapters present and from below to, the range
                                        // is expanded: 3 and 5 give Book~3, Book~4, Book~5. Equal
                                        // or reversed values add only the from chapter. A missing
                                        // to chapter adds the from text alone. A missing from
                                        // chapter adds every chapter of the book.
                                        if(frmChap !=null && !frmChap.equalsIgnoreCase("") && !frmChap.equalsIgnoreCase("null")){
                                            // Stored chapter text can contain line breaks, which
                                            // are stripped before parsing.
                                            frmChap = frmChap.replace("\n", "").trim();
                                            if(toChap !=null && !toChap.equalsIgnoreCase("") && !toChap.equalsIgnoreCase("null")){
                                                toChap = toChap.replace("\n", "").trim();
                                                int first = Integer.parseInt(frmChap);
                                                int second = Integer.parseInt(toChap);
                                                if(first<second){
                                                    while(first<=second){

                                                        arrCountChap.add(temp +"~"+first);
                                                        first++;
                                                    }
                                                }else{
                                                    arrCountChap.add(temp+"~" +first);
                                                }
                                            }else{
                                                arrCountChap.add(temp +"~"+frmChap);
                                            }
                                        }else{
                                            // The whole-book case counts chapters as the size of
                                            // the list getChapterDetails returns and numbers them
                                            // 1 up to that size.
                                            ArrayList<String> chapterDetailsArray=bibleDb.getChapterDetails(n);
                                            int startChap =1;
                                            while(startChap <= chapterDetailsArray.size()){
                                                arrCountChap.add(temp +"~"+startChap);
                                                startChap++;
                                            }
                                        }

                                    }

                                } while (cursor.moveToNext());

                            }
                            cursor.close();
                            arrayListsCountChap.add(arrCountChap);
                            arrCountChap= new ArrayList<String>();
                        }
                        flag=0;
                        GetReadingPlanStartDetailsWithDate(arrayListsCountChap,0); //call this method for 2 year plan
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else if ( getClickValue.equalsIgnoreCase("CanonicalOneYear")){

                    try {
                        // The result is read by column position: 2 is the book number, 3 the from
                        // chapter and 4 the to chapter. Entry i of each column describes the same
                        // reading, and 364 entries are read.
                        ArrayList<ArrayList<String>> retOneYearPlanFromDB = db.getFiftyTwoWeekReadingPlan();
                        tvActionbar.setText(getResources().getString(R.string.Canonical));

                        for (int i=0; i<364; i++){


                            String bIndex = retOneYearPlanFromDB.get(2).get(i);

                            // Here a row with no book is skipped entirely and no day list is added
                            // for it, so this plan can end with fewer than 364 days.
                            if(!bIndex.equalsIgnoreCase("-") && !bIndex.equalsIgnoreCase("null") && !bIndex.equalsIgnoreCase("")){

                                int n = Integer.parseInt(bIndex);

                                String frmChap = retOneYearPlanFromDB.get(3).get(i);
                                String toChap = retOneYearPlanFromDB.get(4).get(i);
                                String temp = strbook_name[n - 1];
                                if(frmChap !=null && !frmChap.equalsIgnoreCase("") && !frmChap.equalsIgnoreCase("null")){
                                    frmChap = frmChap.replace("\n", "").trim();
                                    if(toChap !=null && !toChap.equalsIgnoreCase("") && !toChap.equalsIgnoreCase("null")){
                                        toChap = toChap.replace("\n", "").trim();
                                        int first = Integer.parseInt(frmChap);
                                        int second = Integer.parseInt(toChap);
                                        if(first<second){

                                            while(first<=second){
                                                arrCountChap.add(temp +"~"+first);
                                                first++;
                                            }
                                        }else{
                                            arrCountChap.add(temp +"~"+first);
                                        }
                                    }else{
                                        arrCountChap.add(temp +"~"+frmChap);
                                    }
                                }else{
                                    ArrayList<String> chapterDetailsArray=bibleDb.getChapterDetails(n);
                                    int startChap =1;
                                    while(startChap <= chapterDetailsArray.size()){
                                        arrCountChap.add(temp +"~"+startChap);
                                        startChap++;
                                    }
                                }


                                // Each row with a book becomes exactly one day.
                                arrayListsCountChap.add(arrCountChap);
                                arrCountChap= new ArrayList<String>();
                            }
                        }
                        flag=0;
                        GetReadingPlanStartDetailsWithDate(arrayListsCountChap,0); //call this method 1 year plan after get and display the data
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if ( getClickValue.equalsIgnoreCase("CanonicalDays")){

                    try {

                        tvActionbar.setText(getResources().getString(R.string.Canonical)+ " "+planTxt);

                        // This plan comes back from the helper already split into day lists, so it
                        // replaces arrayListsCountChap directly.
                        arrayListsCountChap = db.getFiveDayReadingPlan();

                        flag=0;
                        GetReadingPlanStartDetailsWithDate(arrayListsCountChap,flag);



                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if ( getClickValue.equalsIgnoreCase("Chronological")){
                    try {
                        tvActionbar.setText(getResources().getString(R.string.Chronological) +" "+ planTxt);
                        // Day numbers run from 1 to 365 because i is incremented before use, and
                        // every day is appended whether empty or not. Book values are parsed
                        // directly; a non-numeric one throws, and the catch keeps only the days
                        // gathered so far, which are not displayed.
                        int i = 0;
                        while (i < 365) {
                            i++;
                            String no = i + "";
                            Cursor cursor = db.getChronologicalplan(no);
                            if (cursor.moveToFirst()) {
                                do {

                                    int n = Integer.parseInt(cursor
                                            .getString(cursor
                                                    .getColumnIndex("Book")));

                                    String frmChap = cursor.getString(cursor
                                            .getColumnIndex("Fromchapter"));

                                    String toChap = cursor.getString(cursor
                                            .getColumnIndex("Tochapter"));
                                    String temp = strbook_name[n - 1];
                                    // Same range rules as the two-year branch, except that chapter
                                    // text is parsed without stripping line breaks.
                                    if (frmChap != null && !frmChap.equalsIgnoreCase("null") && !frmChap.equalsIgnoreCase("")) {
                                        if (toChap != null && !toChap.equalsIgnoreCase("null") && !toChap.equalsIgnoreCase("")) {

                                            int first = Integer.parseInt(frmChap);
                                            int second = Integer.parseInt(toChap);
                                            if (first < second) {

                                                while (first <= second) {
                                                    arrCountChap.add(temp + "~" + first);
                                                    first++;
                                                }
                                            } else {
                                                arrCountChap.add(temp + "~" + first);
                                            }
                                        } else {
                                            arrCountChap.add(temp + "~" + frmChap);
                                        }
                                    } else {
                                        ArrayList<String> chapterDetailsArray = bibleDb.getChapterDetails(n);
                                        int startChap = 1;
                                        while (startChap <= chapterDetailsArray.size()) {
                                            arrCountChap.add(temp + "~" + startChap);
                                            startChap++;
                                        }
                                    }


                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                            arrayListsCountChap.add(arrCountChap);
                            arrCountChap = new ArrayList<String>();
                        }
                        flag=0;
                        GetReadingPlanStartDetailsWithDate(arrayListsCountChap,0); //call this method 1 year plan after get and display the data
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (getClickValue.equalsIgnoreCase("Historical")){
                    try {
                        tvActionbar.setText(getResources().getString(R.string.Historical) + " "+planTxt);
                        // Same day-by-day cursor walk and range rules as the chronological plan,
                        // using the historical query.
                        int i = 0;
                        while (i < 365) {
                            i++;
                            String no = i + "";
                            Cursor cursor = db.getHistoricalplan(no);
                            if (cursor.moveToFirst()) {
                                do {
                                    int n = Integer.parseInt(cursor
                                            .getString(cursor
                                                    .getColumnIndex("Book")));

                                    String frmChap = cursor.getString(cursor
                                            .getColumnIndex("Fromchapter"));

                                    String toChap = cursor.getString(cursor
                                            .getColumnIndex("Tochapter"));

                                    String temp = strbook_name[n - 1];
                                    if (frmChap != null && !frmChap.equalsIgnoreCase("null") && !frmChap.equalsIgnoreCase("")) {
                                        if (toChap != null && !toChap.equalsIgnoreCase("") && !toChap.equalsIgnoreCase("null")) {


                                            int first = Integer.parseInt(frmChap);
                                            int second = Integer.parseInt(toChap);
                                            if (first < second) {

                                                while (first <= second) {
                                                    arrCountChap.add(temp + "~" + first);
                                                    first++;
                                                }
                                            } else {
                                                arrCountChap.add(temp + "~" + first);
                                            }
                                        } else {
                                            arrCountChap.add(temp + "~" + frmChap);
                                        }
                                    } else {

                                        ArrayList<String> chapterDetailsArray = bibleDb.getChapterDetails(n);
                                        int startChap = 1;
                                        while (startChap <= chapterDetailsArray.size()) {
                                            arrCountChap.add(temp + "~" + startChap);
                                            startChap++;
                                        }
                                    }

                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                            arrayListsCountChap.add(arrCountChap);
                            arrCountChap = new ArrayList<String>();
                        }
                        flag=0;
                        GetReadingPlanStartDetailsWithDate(arrayListsCountChap,0); //call this method 1 year plan after get and display the data
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if ( getClickValue.equalsIgnoreCase("Psalms")){
                    try {
                        tvActionbar.setText(getResources().getString(R.string.pslams) + " "+planTxt);
                        // Book number 19 in strbook_name, three chapters per day.
                        countChapter(19, 3);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }else if ( getClickValue.equalsIgnoreCase("Matthew")){
                    try {
                        tvActionbar.setText(getResources().getString(R.string.matthew)+ " "+ planTxt);
                        // Each entry is one day: "a~b" covers chapters a through b, and a lone
                        // number covers one chapter. mChapterForPlan expands them.
                        ArrayList<String> arrMatthewChap = new ArrayList<>();
                        arrMatthewChap.add("1~2");
                        arrMatthewChap.add("3~5");
                        arrMatthewChap.add("6~8");
                        arrMatthewChap.add("9~12");
                        arrMatthewChap.add("13~15");
                        arrMatthewChap.add("16~19");
                        arrMatthewChap.add("20~22");
                        arrMatthewChap.add("23~24");
                        arrMatthewChap.add("25~26");
                        arrMatthewChap.add("27~28");

                        mChapterForPlan(arrMatthewChap, 40); // 40 is matthew book position from book list



                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }else if ( getClickValue.equalsIgnoreCase("John")){
                    try {
                        tvActionbar.setText(getResources().getString(R.string.john)+ " "+planTxt);
                        ArrayList<String> arrJohnChap = new ArrayList<>();
                        arrJohnChap.add("1~2");
                        arrJohnChap.add("3~4");
                        arrJohnChap.add("5~6");
                        arrJohnChap.add("7~8");
                        arrJohnChap.add("9~10");
                        arrJohnChap.add("11~12");
                        arrJohnChap.add("13~14");
                        arrJohnChap.add("15~16");
                        arrJohnChap.add("17~19");
                        arrJohnChap.add("20~21");

                        mChapterForPlan(arrJohnChap, 43); // 43 is john book position from book list



                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if(getClickValue.equalsIgnoreCase("Romans")) {
                    try {
                        tvActionbar.setText(getResources().getString(R.string.romans)+ " "+planTxt);
                        // Book number 45, two chapters per day.
                        countChapter(45, 2);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }else if ( getClickValue.equalsIgnoreCase("Proverbs")){
                    try {
                        tvActionbar.setText(getResources().getString(R.string.proverbs)+ " "+planTxt);
                        ArrayList<String> arrProverbsChap = new ArrayList<>();
                        arrProverbsChap.add("1~2");
                        arrProverbsChap.add("3~4");
                        arrProverbsChap.add("5~6");
                        arrProverbsChap.add("7~8");
                        arrProverbsChap.add("9~10");
                        arrProverbsChap.add("11~12");
                        arrProverbsChap.add("13~14");
                        arrProverbsChap.add("15~16");
                        arrProverbsChap.add("17~18");
                        arrProverbsChap.add("19~20");
                        arrProverbsChap.add("21~22");
                        arrProverbsChap.add("23~24");
                        arrProverbsChap.add("25~26");
                        arrProverbsChap.add("27~28");
                        arrProverbsChap.add("29~31");

                        mChapterForPlan(arrProverbsChap, 20); // 20 is proverbs book position from book list


                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }else if ( getClickValue.equalsIgnoreCase("Genesis")){
                    try {
                        tvActionbar.setText(getResources().getString(R.string.genesis)+ " " + planTxt);
                        ArrayList<String> arrGenesisChap = new ArrayList<>();
                        arrGenesisChap.add("1~2");
                        arrGenesisChap.add("3~4");
                        arrGenesisChap.add("5~6");
                        arrGenesisChap.add("7~9");
                        arrGenesisChap.add("10~12");
                        arrGenesisChap.add("13~14");
                        arrGenesisChap.add("15~17");
                        arrGenesisChap.add("18~19");
                        arrGenesisChap.add("20~22");
                        arrGenesisChap.add("23~25");
                        arrGenesisChap.add("26~28");
                        arrGenesisChap.add("29~31");
                        arrGenesisChap.add("32~34");
                        arrGenesisChap.add("35~36");
                        arrGenesisChap.add("37~38");
                        arrGenesisChap.add("39~40");
                        arrGenesisChap.add("41~42");
                        arrGenesisChap.add("43~45");
                        arrGenesisChap.add("46~48");
                        arrGenesisChap.add("49~50");

                        mChapterForPlan(arrGenesisChap, 1); // 1 is genesis book position from book list


                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }else if ( getClickValue.equalsIgnoreCase("Luke")){
                    try {
                        tvActionbar.setText(getResources().getString(R.string.luke) + " "+planTxt);
                        ArrayList<String> arrLukeChap = new ArrayList<>();
                        arrLukeChap.add("1~2");
                        arrLukeChap.add("3~5");
                        arrLukeChap.add("6~8");
                        arrLukeChap.add("9~10");
                        arrLukeChap.add("11~12");
                        arrLukeChap.add("13~15");
                        arrLukeChap.add("16~19");
                        arrLukeChap.add("20~21");
                        // A number without "~" becomes a one-chapter day.
                        arrLukeChap.add("22");
                        arrLukeChap.add("23~24");

                        mChapterForPlan(arrLukeChap, 42); // 42 is luke book position from book list


                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }else if ( getClickValue.equalsIgnoreCase("1 Corinthians")){
                    try {
                        tvActionbar.setText(getResources().getString(R.string.corinthians) + " "+planTxt);
                        // Book number 46, two chapters per day.
                        countChapter(46,2);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }else if ( getClickValue.equalsIgnoreCase("Isaiah")){
                    try {
                        tvActionbar.setText(getResources().getString(R.string.isaha) + " " + planTxt);
                        ArrayList<String> arrIsahaChap = new ArrayList<>();

                        arrIsahaChap.add("1~2");
                        arrIsahaChap.add("3~4");
                        arrIsahaChap.add("5~6");
                        arrIsahaChap.add("7~9");
                        arrIsahaChap.add("10~12");
                        arrIsahaChap.add("13~14");
                        arrIsahaChap.add("15~17");
                        arrIsahaChap.add("18~19");
                        arrIsahaChap.add("20~22");
                        arrIsahaChap.add("23~25");
                        arrIsahaChap.add("26~28");
                        arrIsahaChap.add("29~31");
                        arrIsahaChap.add("32~34");
                        arrIsahaChap.add("35~36");
                        arrIsahaChap.add("37~38");
                        arrIsahaChap.add("39~40");
                        arrIsahaChap.add("41~42");
                        arrIsahaChap.add("43~45");
                        arrIsahaChap.add("46~48");
                        arrIsahaChap.add("49~50");
                        arrIsahaChap.add("51");
                        arrIsahaChap.add("52~53");
                        arrIsahaChap.add("54~55");
                        arrIsahaChap.add("56");
                        arrIsahaChap.add("57~58");
                        arrIsahaChap.add("59~60");
                        arrIsahaChap.add("61~62");
                        arrIsahaChap.add("63");
                        arrIsahaChap.add("64~65");
                        arrIsahaChap.add("66");


                        mChapterForPlan(arrIsahaChap, 23); // 23 is isaiah book position from book list
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }else if(getClickValue.equalsIgnoreCase("Acts")) {
                    try {
                        tvActionbar.setText(getResources().getString(R.string.acts) + " " + planTxt);
                        ArrayList<String> arrActsChap = new ArrayList<>();
                        arrActsChap.add("1~2");
                        arrActsChap.add("3~5");
                        arrActsChap.add("6~9");
                        arrActsChap.add("10~12");
                        arrActsChap.add("13~14");
                        arrActsChap.add("15~17");
                        arrActsChap.add("18~19");
                        arrActsChap.add("20~22");
                        arrActsChap.add("23~25");
                        arrActsChap.add("26~28");

                        mChapterForPlan(arrActsChap, 44); // 44 is acts book position from book list


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            try{
                // Runs after the loaders because it reads the last entry of arrayListCountDate.
                // With no dates, that read throws and is caught, and the label is left as it was.
                setPlanFromToDate();
            }catch (Exception e){
                e.printStackTrace();
            }

            btnStartPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

            boolean planstart = false;
            // An active plan (planstart true) hides the date editor and makes the start button
            // show a warning toast instead. b is captured by the listener, so the check uses the
            // state at creation time.
            planstart = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("planstart",false);
            Boolean b = planstart;
            if (b==true){
                edit_layout.setVisibility(View.GONE);
            }
            try{
                btnStartPlan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(b){
                            Toast.makeText(getApplicationContext(), "Another Bible reading plan is active! Please stop the current active plan to start reading this plan.",Toast.LENGTH_SHORT).show();
                        }else {
                            // The progress bar stays visible during a 500 ms delay, then the plan
                            // is saved and the details screen opened.
                            if (progressBar.getVisibility()==View.GONE){
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Each branch saves and opens using the fixed spelling of
                                        // the plan name, so the stored plantypes value matches
                                        // these literals whatever case the extra used.
                                        if (getClickValue != null && !getClickValue.isEmpty()) {
                                            if (getClickValue.equalsIgnoreCase("CanonicalTwoYear")) {

                                                savePlanStart("CanonicalTwoYear");
                                                putReadingPlanDetailsPage("CanonicalTwoYear");

                                            } else if (getClickValue.equalsIgnoreCase("CanonicalOneYear")) {

                                                savePlanStart("CanonicalOneYear");
                                                putReadingPlanDetailsPage("CanonicalOneYear");

                                            } else if (getClickValue.equalsIgnoreCase("CanonicalDays")) {
                                                savePlanStart("CanonicalDays");
                                                putReadingPlanDetailsPage("CanonicalDays");
                                            } else if (getClickValue.equalsIgnoreCase("Chronological")) {
                                                savePlanStart("Chronological");
                                                putReadingPlanDetailsPage("Chronological");
                                            } else if (getClickValue.equalsIgnoreCase("Historical")) {

                                                savePlanStart("Historical");
                                                putReadingPlanDetailsPage("Historical");

                                            } else if (getClickValue.equalsIgnoreCase("Psalms")) {

                                                savePlanStart("Psalms");
                                                putReadingPlanDetailsPage("Psalms");

                                            } else if (getClickValue.equalsIgnoreCase("Matthew")) {
                                                savePlanStart("Matthew");
                                                putReadingPlanDetailsPage("Matthew");
                                            } else if (getClickValue.equalsIgnoreCase("John")) {
                                                savePlanStart("John");
                                                putReadingPlanDetailsPage("John");
                                            } else if (getClickValue.equalsIgnoreCase("Romans")) {
                                                savePlanStart("Romans");
                                                putReadingPlanDetailsPage("Romans");
                                            } else if (getClickValue.equalsIgnoreCase("Proverbs")) {
                                                savePlanStart("Proverbs");
                                                putReadingPlanDetailsPage("Proverbs");
                                            } else if (getClickValue.equalsIgnoreCase("Genesis")) {
                                                savePlanStart("Genesis");
                                                putReadingPlanDetailsPage("Genesis");
                                            } else if (getClickValue.equalsIgnoreCase("Luke")) {
                                                savePlanStart("Luke");
                                                putReadingPlanDetailsPage("Luke");
                                            } else if (getClickValue.equalsIgnoreCase("1 Corinthians")) {
                                                savePlanStart("1 Corinthians");
                                                putReadingPlanDetailsPage("1 Corinthians");
                                            } else if (getClickValue.equalsIgnoreCase("Isaiah")) {
                                                savePlanStart("Isaiah");
                                                putReadingPlanDetailsPage("Isaiah");
                                            } else if (getClickValue.equalsIgnoreCase("Acts")) {
                                                savePlanStart("Acts");
                                                putReadingPlanDetailsPage("Acts");
                                            }
                                        }
                                        // Hidden again once the details screen has been launched.
                                        if (progressBar.getVisibility()==View.VISIBLE){
                                            progressBar.setVisibility(View.GONE);
                                        }

                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }, 500);

                        }

                    }
                });

            }catch (Exception e){
               e.printStackTrace();
            }

            /*Code For Back Button*/
            // ActionBar
            ImageView back_img=(ImageView)findViewById(R.id.forum_backimg);
            // Both the back icon and the dashboard icon simply go back.
            ImageView dashboard=(ImageView)findViewById(R.id.forum_dashboard);

            back_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            dashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // Hidden at the end of setup, whether or not a plan loaded.
            progressBar.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // A serviceProvider of "1" uses showGoogleAd; any other value uses showFbAd. Both fill
            // the linear_ad container.
            if (MiddlewareInterface.serviceProvider.equalsIgnoreCase(String.valueOf(1))) {
                MiddlewareInterface.showGoogleAd(this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
            } else {
                MiddlewareInterface.showFbAd(this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Turns a list of "from~to" day strings for one book into day lists of "BookName~chapter"
     * entries, appends them to arrayListsCountChap, and shows them in the flat list (flag 1). For
     * example, "9~12" gives one day with chapters 9, 10, 11 and 12, and "22" gives one day with
     * chapter 22. A non-numeric part throws, and the catch leaves the days built so far
     * undisplayed.
     */
    private void mChapterForPlan(ArrayList<String> arrPlanChap, int bookPos) {

        try{
            String temp = strbook_name[bookPos - 1];
            int i = 0;
            while (i < arrPlanChap.size()){

                String[] spString = String.valueOf(arrPlanChap.get(i)).split("~");
                int fromChap = 0;
                int toChap = 0;

                // Split always returns at least one element. A missing second part leaves toChap
                // at 0, so that day holds a single chapter.
                if(spString.length >0){
                    fromChap = Integer.parseInt(spString[0]);
                }

                if(spString.length >1){
                    toChap = Integer.parseInt(spString[1]);
                }

                    // A from chapter of 0 or less still becomes a one-entry day, the same as the
                    // equal or reversed case.
                    if(fromChap >0){

                        if (fromChap<toChap){
                            while (fromChap<=toChap){
                                arrCountChap.add(temp +"~"+ fromChap);
                                fromChap++;
                            }
                            arrayListsCountChap.add(arrCountChap);
                            arrCountChap = new ArrayList<String>();

                        } else {

                            arrCountChap.add(temp +"~"+ fromChap);
                            arrayListsCountChap.add(arrCountChap);
                            arrCountChap = new ArrayList<String>();

                        }

                    }else {

                        arrCountChap.add(temp +"~"+ fromChap);
                        arrayListsCountChap.add(arrCountChap);
                        arrCountChap = new ArrayList<String>();

                    }

                    i++;
            }
            flag = 1;
            GetReadingPlanStartDetailsWithDate(arrayListsCountChap,1);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Splits book n into days of chPerDay chapters using the list from getChapterDetails. Each
     * entry's label is the list's value at that position, not the counter. loopCount uses integer
     * division, so any remainder is not placed: 7 entries at 2 per day give days 1-2, 3-4 and 5-6,
     * and the seventh is left out.
     */
    private void countChapter(int n, int chPerDay) {
        String temp = strbook_name[n - 1];
        ArrayList<String> chapterDetailsArray=bibleDb.getChapterDetails(n);
        int chS = 1;

        int loopCount = chapterDetailsArray.size() / chPerDay;
        for (int i=1; i<=loopCount; i++){
            int divideCh = i * chPerDay;

            // chS carries over between days, so day i takes entries up to position i × chPerDay.
            while (chS <= divideCh){

                arrCountChap.add(temp +"~"+chapterDetailsArray.get(chS -1));
                chS++;
            }
            arrayListsCountChap.add(arrCountChap);
            arrCountChap= new ArrayList<String>();
        }

        flag=1;
        GetReadingPlanStartDetailsWithDate(arrayListsCountChap,1);
    }

    /**
     * Writes the "from - to" label. The end is the last generated date. The start is
     * strPlanStartDate when no plan is active, otherwise the stored planstartdate, which defaults
     * to today. Both are reformatted to English "MMM d, yyyy" so changeHindiDate can swap the
     * month word.
     */
    private void setPlanFromToDate(){

        try{
            Date c = new Date();
            SimpleDateFormat readingPlanStartDate = new SimpleDateFormat("d/M/yyyy");
            SimpleDateFormat sdfSetLabel = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
            String endDateStr = arrayListCountDate.get(arrayListCountDate.size()-1);
            String strToDate = endDateStr, strFromDate="";
            String inDate = readingPlanStartDate.format(c);
            if (endDateStr !=null){
                try {

                    // If parsing fails, the end keeps its d/M/yyyy text.
                    Date date = readingPlanStartDate.parse(endDateStr);
                    strToDate = sdfSetLabel.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                boolean planstart = false;
                planstart = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("planstart", false);
                if (planstart == false){
                    if (strPlanStartDate!=null){
                        strFromDate = strPlanStartDate;
                        try {
                            Date date = readingPlanStartDate.parse(strFromDate);
                            strFromDate = sdfSetLabel.format(date);
                            strFromDate = changeHindiDate(strFromDate);
                            strToDate = changeHindiDate(strToDate);
                            tvShowPlanDate.setText(strFromDate+ "  -  "+ strToDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                    // The default is today's date in d/M/yyyy.
                    strFromDate = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("planstartdate", inDate);
                    if (strFromDate !=null){

                        // On a parse failure strFromDate stays in d/M/yyyy form. changeHindiDate
                        // finds no month word in it and returns null.
                        try {
                            Date date = readingPlanStartDate.parse(strFromDate);
                            strFromDate = sdfSetLabel.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        strFromDate = changeHindiDate(strFromDate);
                        strToDate = changeHindiDate(strToDate);
                        tvShowPlanDate.setText(strFromDate+ "   -   "+strToDate);
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Replaces the English month abbreviation at the start of an "MMM d, yyyy" string with the
     * app's string resource for that month and keeps the rest. For "Mar 5," plus a year, the
     * tokens are "Mar", "5," and the year, giving the March resource, "5," and the year joined by
     * spaces. A first word that matches no month returns null, and fewer than three
     * space-separated parts throw.
     */
    private String changeHindiDate(String strFromDate) {

         String monthsName =null;
         String monthTotal =null;
        String[] textDate = strFromDate.split(" ");

        if(textDate[0].equals("Jan")){

            monthsName = getResources().getString(R.string.January);
            monthTotal = monthsName + " "+textDate[1] + " "+textDate[2];

        }else if(textDate[0].equals("Feb")){
            monthsName = getResources().getString(R.string.February);
            monthTotal = monthsName + " "+textDate[1] + " "+textDate[2];
        }else if(textDate[0].equals("Mar")){
            monthsName = getResources().getString(R.string.March);
            monthTotal = monthsName + " "+textDate[1] + " "+textDate[2];
        }else if(textDate[0].equals("Apr")){
            monthsName = getResources().getString(R.string.April);
            monthTotal = monthsName + " "+textDate[1] + " "+textDate[2];
        }else if(textDate[0].equals("May")){
            monthsName = getResources().getString(R.string.May);
            monthTotal = monthsName + " "+textDate[1] + " "+textDate[2];
        }else if(textDate[0].equals("Jun")){
            monthsName = getResources().getString(R.string.June);
            monthTotal = monthsName + " "+textDate[1] + " "+textDate[2];
        }else if(textDate[0].equals("Jul")){
            monthsName = getResources().getString(R.string.July);
            monthTotal = monthsName + " "+textDate[1] + " "+textDate[2];
        }else if(textDate[0].equals("Aug")){
            monthsName = getResources().getString(R.string.August);
            monthTotal = monthsName + " "+textDate[1] + " "+textDate[2];
        }else if(textDate[0].equals("Sep")){
            monthsName = getResources().getString(R.string.September);
            monthTotal = monthsName + " "+textDate[1] + " "+textDate[2];
        }else if(textDate[0].equals("Oct")){
            monthsName = getResources().getString(R.string.October);
            monthTotal = monthsName + " "+textDate[1] + " "+textDate[2];
        }else if(textDate[0].equals("Nov")){
            monthsName = getResources().getString(R.string.November);
            monthTotal = monthsName + " "+textDate[1] + " "+textDate[2];
        }else if(textDate[0].equals("Dec")){
            monthsName = getResources().getString(R.string.December);
            monthTotal = monthsName + " "+textDate[1] + " "+textDate[2];
        }
        return monthTotal;
    }

    /**
     * Hands both lists to ReadingPlanDetails1 as serializable extras, along with the plan type.
     * Request code 1 is used, and onActivityResult reacts to a result code of 1.
     */
    private void putReadingPlanDetailsPage(String planType) {

        final Intent intent = new Intent(ReadingPlanStart.this, ReadingPlanDetails1.class);
        intent.putExtra("isArrayListsCountChap", arrayListsCountChap);
        intent.putExtra("isArrayListCountDates", arrayListCountDate);
        intent.putExtra("isStart", planType);
        startActivityForResult(intent,1);
    }

    /**
     * Public so they can be called from outside this activity. The null check skips the call when
     * the view is not bound.
     */
    public void showProgressBar() {
        try {
            if (progressBar!=null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgressBar() {
        try {
            if (progressBar!=null) {
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks a plan active by writing planstartdate, planstart true, planlastdate (the last
     * generated date) and plantypes. It must run after the dates are generated, and commit writes
     * synchronously before the next screen opens. Empty date lists make the get throw, and nothing
     * is saved.
     */
    private void savePlanStart(String planType) {
        try{
            String endDate = arrayListCountDate.get(arrayListCountDate.size()-1);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("planstartdate", strPlanStartDate);
            editor.putBoolean("planstart", true);
            editor.putString("planlastdate", endDate);
            editor.putString("plantypes", planType);
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the dates and the list view for the given day lists in three steps. First it
     * assigns consecutive dates from strPlanStartDate, one per day list. Then it lists every
     * calendar month from the start to the last date. Finally, met 1 shows a flat list and any
     * other value a month-grouped expandable list. A start date that fails to parse ends the
     * method after the lists are reset, so nothing is redrawn.
     */
    private void GetReadingPlanStartDetailsWithDate(ArrayList<ArrayList<String>> arrayListsChap, int met) {

        Date beginDate;
        Date endDate = null;
        SimpleDateFormat sdf;
        try{
            // All date and month lists are replaced rather than appended, so a call after a date
            // change starts clean.
            arrayListCountDate = new ArrayList<>();
            arrTotalMonth = new ArrayList<>();
            numofMonths = new ArrayList<>();
            numofYears = new ArrayList<>();
            numofDays = new ArrayList<>();
            String getReadingPlanStartDate = strPlanStartDate;
            String getReadingPlanEndDate = "";
            SimpleDateFormat sdfstart = new SimpleDateFormat("d/M/yyyy");//for String date
            beginDate = sdfstart.parse(getReadingPlanStartDate);
            sdf = new SimpleDateFormat("yyyy-MM-dd");//for calendar manipulation

            // Day i gets the start date plus i days. With 3 day lists starting on the 30th of a
            // 31-day month, the dates are the 30th, the 31st and the 1st of the next month.
            for(int i=0;i<arrayListsChap.size();i++) {
                String tmp = sdf.format(beginDate);
                Calendar c = Calendar.getInstance();
                c.setTime(sdf.parse(tmp));
                c.add(Calendar.DATE, i); //adds the no of days
                // From the second pass onward sdf is d/M/yyyy, so later passes format and reparse
                // with that pattern; either way the base stays the start day.
                sdf = new SimpleDateFormat("d/M/yyyy");
                Date toDate = new Date(c.getTimeInMillis());
                // Ends as the last day's date. With no day lists it stays null, and the month step
                // then throws and is caught.
                endDate = toDate;
                getReadingPlanEndDate = sdf.format(toDate);
                arrayListCountDate.add(getReadingPlanEndDate);
            }
        }catch (Exception e){
            e.printStackTrace();
            return;
        }

        try{


            Calendar start = new GregorianCalendar();
            start.setTime(beginDate);
            Calendar end = new GregorianCalendar();
            end.setTime(endDate);
            SimpleDateFormat dateStartString = new SimpleDateFormat("d");
            int startDate = Integer.parseInt((dateStartString.format(beginDate)));
            // Month difference across years, using Calendar months that count from 0. A start in
            // November and an end in February of the next year give 12 + 1 - 10 = 3, so four month
            // groups are built.
            int returnMonths = (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
            // Both branches build the same four lists: the first month records the start day of
            // the month, and each later month records 1.
            if (startDate!=1){
                for(int i=0;i<returnMonths+1;i++) {
                    String beginDateStr = sdf.format(beginDate);
                    Calendar c = Calendar.getInstance();
                    c.setTime(sdf.parse(beginDateStr));
                    c.add(Calendar.MONTH, i); //adds the no of months
                    // From the second pass onward sdf is "MMMM yyyy", so reformatting and
                    // reparsing the start date lands on the first of its month. Adding i months
                    // then gives the first of each later month.
                    sdf = new SimpleDateFormat("MMMM yyyy");
                    SimpleDateFormat monNum = new SimpleDateFormat("M");
                    SimpleDateFormat yearStr = new SimpleDateFormat("yyyy");
                    SimpleDateFormat smdfDays = new SimpleDateFormat("d");
                    Date toDate = new Date(c.getTimeInMillis());
                    String monthTitle = sdf.format(toDate);
                    String mNum = monNum.format(toDate);
                    String yStr = yearStr.format(toDate);
                    String mNumDays = smdfDays.format(toDate);

                    arrTotalMonth.add(monthTitle);
                    numofMonths.add(mNum);
                    numofYears.add(yStr);
                    if(i==0){
                        numofDays.add(mNumDays);
                    }else{
                        numofDays.add("1");
                    }

                }
            }else {
                for (int i = 0; i < returnMonths + 1; i++) {

                    String beginDateStr = sdf.format(beginDate);
                    Calendar c = Calendar.getInstance();
                    c.setTime(sdf.parse(beginDateStr));
                    c.add(Calendar.MONTH, i); //adds the no of months
                    sdf = new SimpleDateFormat("MMMM yyyy");

                    SimpleDateFormat monNum = new SimpleDateFormat("M");
                    SimpleDateFormat yearStr = new SimpleDateFormat("yyyy");
                    SimpleDateFormat smdfDays = new SimpleDateFormat("d");
                    Date toDate = new Date(c.getTimeInMillis());
                    String monthTitle = sdf.format(toDate);

                    String mNum = monNum.format(toDate);
                    String yStr = yearStr.format(toDate);
                    String mNumDays = smdfDays.format(toDate);


                    arrTotalMonth.add(monthTitle);
                    numofMonths.add(mNum);
                    numofYears.add(yStr);
                    if(i==0){
                        numofDays.add(mNumDays);
                    }else {
                        numofDays.add("1");
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }



        try{

            // Flat mode: each row is the date followed by that day's entries, each preceded by
            // "-", as in date-Book~1-Book~2.
            if(met == 1){
                listView.setVisibility(View.GONE);
                listViewForBooks.setVisibility(View.VISIBLE);
                ArrayList<String> chapterListArray = new ArrayList<>();
                for (int i =0;i<arrayListCountDate.size();i++){
                    String currentDate = arrayListCountDate.get(i);
                    // This relies on arrayListsChap having exactly one entry per date,
                    // because the dates were generated from its size.
                    ArrayList<String> arrDayChap = arrayListsChap.get(i);
                    for(int j=0;j<arrDayChap.size();j++){

                        currentDate = currentDate+"-"+arrDayChap.get(j);
                    }
                    chapterListArray.add(currentDate);
                }
                readingPlanStartAdapter = new ReadingPlanStartAdapter(ReadingPlanStart.this,chapterListArray);
                listViewForBooks.setAdapter(readingPlanStartAdapter);
            }else {

                listView.setVisibility(View.VISIBLE);
                listViewForBooks.setVisibility(View.GONE);

                // Builds the headers and rows from the month lists filled above.
                prepareListData(arrayListsChap,met);
                listAdapter = new ExpandableListAdapter(this,this, listDataHeader, listDataChild,met);

                // setting list adapter
                listView.setAdapter(listAdapter);

                listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                        // Returning false reports the child click as not handled.
                        return false;
                    }
                });

            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns the length of a month given as 1 to 12, converting to Calendar's 0-based month; any
     * other value is treated as January. Month 2 of a leap year gives 29. date only sets the day
     * used to build the calendar.
     */
    public int numberOfDaysInMonth(int year, int month, int date) {
        // Month starts from 0
        switch (month) {
         case 1:
         month = 0;
         break;
         case 2:
         month = 1;
         break;
         case 3:
         month = 2;
         break;
         case 4:
         month = 3;
         break;
         case 5:
         month = 4;
         break;
         case 6:
         month = 5;
         break;
         case 7:
         month = 6;
         break;
         case 8:
         month = 7;
         break;
         case 9:
         month = 8;
         break;
         case 10:
         month = 9;
         break;
         case 11:
         month = 10;
         break;
         case 12:
         month = 11;
         break;
         default:
         month = 0;
         break;
        }
        GregorianCalendar gc = new GregorianCalendar(year, month, date);
        return gc.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Splits the flat day lists into month groups for the expandable list. arrMonthDays holds how
     * many days each month can take: from the start day to month end for the first month, and the
     * full length for the rest. Rows are then taken in order from arrayListCountDate and
     * arrayListsChap.
     */
    private void prepareListData(ArrayList<ArrayList<String>> arrayListsChap,int met) {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        try{
            // Adding child data
            listDataHeader = arrTotalMonth;
            int totalCount = 0;
            int tmpChap =0;
            ArrayList<Integer> arrMonthDays = new ArrayList<>();
            for (int i=0 ; i <numofMonths.size(); i++){
                int getCurrentDayTot = 0;
                int numDays= Integer.parseInt(numofDays.get(i));
                int numMonth = Integer.parseInt(numofMonths.get(i));
                int numYears = Integer.parseInt(numofYears.get(i));
                if(i==0){
                    if(numDays!=1){
                        int totDays = numberOfDaysInMonth(numYears,numMonth,numDays);
                        getCurrentDayTot=totDays;
                        // Days left including the start day: starting on the 20th of a 31-day
                        // month gives 31 - 20 + 1 = 12.
                        int getRemDay = (totDays-numDays)+1;
                        Log.d("Remaining Days", ""+(totDays-getRemDay));
                        arrMonthDays.add(getRemDay);

                    }else {
                        int totDays = numberOfDaysInMonth(numYears,numMonth,numDays);
                        getCurrentDayTot=totDays;
                        arrMonthDays.add(totDays);

                    }
                }else {
                    int totDays = numberOfDaysInMonth(numYears,numMonth,numDays);
                    getCurrentDayTot=totDays;
                    arrMonthDays.add(totDays);

                }
                tmpChap +=getCurrentDayTot;
                Log.d("Count",""+tmpChap);
            }

            for(int q = 0; q<arrMonthDays.size(); q++){
                totalCount+=arrMonthDays.get(q);
            }
            Log.d("Total Count", ""+totalCount);

            List<String> childDataList = null;
            int index = 0;
            int size = arrayListCountDate.size();
            for (int h = 0; h < listDataHeader.size(); h++) {
                childDataList = new ArrayList<String>();
                List<String> childDataList1 = new ArrayList<String>();
                // Days are taken from the flat list in order, arrMonthDays[h] at a time. Once index
                // reaches size no more rows are added, so the last month can hold fewer days than
                // its length.
                int numOfDay = arrMonthDays.get(h);
                for (int y = 0; y < numOfDay; y++) {
                    if(size>index){
                        String currentDate= arrayListCountDate.get(index);
                        ArrayList<String> arrDayChap = arrayListsChap.get(index);
                        for(int j=0;j<arrDayChap.size();j++){

                            currentDate = currentDate+"-"+arrDayChap.get(j);
                        }
                        childDataList.add(currentDate);
                        index = index+1;
                    }

                }
                // Each title is used as a map key, and titles differ because each carries its
                // month and year.
                listDataChild.put(listDataHeader.get(h), childDataList);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Wraps the default back handling so that an exception from it is only logged.
     */
    @Override
    public void onBackPressed() {
        try{
            super.onBackPressed();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * A result code of 1 from the details screen is passed up as result 1 and this screen closes.
     * The request code is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try{
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode==1){
             try{
                 setResult(1,new Intent());
                 finish();
             }catch (Exception e){
                 e.printStackTrace();
             }

            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Opens the entry at bclickpos of a day's "BookName~chapter" list. An empty or "null" book
     * name does nothing, and an entry without "~" passes a null chapter on.
     */
    public void openChapter(String mReadingPlanTitle, ArrayList<String> bookListChapData, int bclickpos, String mReadingPlanDetailsDate) {
        try{

            String displayData = bookListChapData.get(bclickpos);
            String[] spString = displayData.split("~");
            String bName = spString[0];
            if(bName==null || bName.equalsIgnoreCase("")  || bName.equalsIgnoreCase("null") ){
                // do nothing
            } else {
                String bspos = null;
                if(spString.length > 1){
                    bspos =spString[1];
                }
                putValueToBibleDetailsActivity(bName, bspos, bookListChapData, bclickpos,mReadingPlanDetailsDate);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Finds the 1-based book number by a case-insensitive name match; the last match wins, and the
     * value is null if none match. It also finds the 1-based plan day whose date equals
     * mReadingPlanDetailsDate, or 0 if none does. It then opens ReadingPlanDetailsPage with the
     * whole day list and these values.
     */
    private void putValueToBibleDetailsActivity(String bName, String bspos, ArrayList<String> bookListChapDataArrayList, int bclickpos, String mReadingPlanDetailsDate) {

        try {
            if (bName==null || bName.equalsIgnoreCase("")  || bName.equalsIgnoreCase("null") ){
                // do nothing
            } else {


                String book_index =null;

                for (int i = 0; i < strbook_name.length; i++) {
                    if (strbook_name[i].equalsIgnoreCase(bName)) {
                        book_index = String.valueOf(i + 1);
                    }
                }

                int currentDay=0;
                for (int i = 0;i<arrayListCountDate.size();i++){
                    String cDate = arrayListCountDate.get(i);
                    if(mReadingPlanDetailsDate.equalsIgnoreCase(cDate)){
                        currentDay = i+1;
                    }
                }
                Intent intentReadingPlanSelect = new Intent(getApplicationContext(), ReadingPlanDetailsPage.class);

                Bundle bundleBooksAllDataFetchAsPerBook = new Bundle();
                bundleBooksAllDataFetchAsPerBook.putString("Bindex", book_index);
                bundleBooksAllDataFetchAsPerBook.putString("Bdate", mReadingPlanDetailsDate);
                bundleBooksAllDataFetchAsPerBook.putString("readingplantitle", tvActionbar.getText().toString());
                bundleBooksAllDataFetchAsPerBook.putInt("readingplanselectbookpos", bclickpos);
                // Bspos is only set when a chapter part exists. A non-numeric chapter throws, and
                // nothing opens.
                if (bspos !=null) {
                    bundleBooksAllDataFetchAsPerBook.putInt("Bspos", Integer.parseInt(bspos));
                }
                bundleBooksAllDataFetchAsPerBook.putInt("flag_verse", -1);
                bundleBooksAllDataFetchAsPerBook.putInt("currentDay", currentDay);
                intentReadingPlanSelect.putExtra("detailpagebookschap",bookListChapDataArrayList);
                startActivity(intentReadingPlanSelect
                        .putExtras(bundleBooksAllDataFetchAsPerBook));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the picked start date, regenerates the dates and the list in the current mode, then
     * writes the label from the new first and last dates. Preferences are not touched here; only
     * starting the plan saves the date.
     */
    private void updateLabel(Calendar myCalendar) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d/M/yyyy");
        strPlanStartDate = simpleDateFormat.format(myCalendar.getTime());
        GetReadingPlanStartDetailsWithDate(arrayListsCountChap, flag);
        try{
            String endDate = arrayListCountDate.get(arrayListCountDate.size()-1);
            SimpleDateFormat input = new SimpleDateFormat("d/M/yyyy");
            SimpleDateFormat output = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
            try {
                Date startDate = input.parse(strPlanStartDate);  // parse input
                Date lastDate = input.parse(endDate);
                String fromdate = output.format(startDate);
                String todate = output.format(lastDate);
                fromdate = changeHindiDate(fromdate);
                todate = changeHindiDate(todate);
                tvShowPlanDate.setText(fromdate +" - "+todate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
