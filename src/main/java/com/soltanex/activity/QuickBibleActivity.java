/*
 * Shows two wrapping grids of short book names, one for the old testament and one for the new, and
 * opens BibleDetailActivity for the tapped book. onCreate finds the views and fills both
 * RecyclerViews through QuickBiblesetLanguage. It then gives each list a CustomFlowLayoutManager
 * and applies night-mode colours and a banner ad. Both adapters send taps to callDetailPage, which
 * saves the choice in default SharedPreferences unless the static lIntflag is 5, then starts the
 * detail screen with a 1-based book number. The new-testament adapter adds 39 to its positions so
 * both grids share one numbering.
 */
package com.soltanex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.book.hindibible.R;
import com.soltanex.BaseActivity;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.Arrays;
import java.util.List;

public class QuickBibleActivity extends BaseActivity {
    RecyclerView bookRecylV, bookRecylV2;
    NewBookAdapter newBookAdapter;
    OldBookAdapter oldBookAdapter;
    TextView old_title, new_title;
    RelativeLayout actionBarLayout, quicklayout,mainlayout;
    private TextView mbtnTitle;
    LinearLayout linearad;
    ScrollView scrollable;
    /**
     * Static, so its value is shared by every instance and survives recreation of this screen;
     * callDetailPage reads it to decide whether to save the selection and how to build the book
     * number.
     */
    public static int lIntflag = 0;
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_bible_layout);
        try {
            mainlayout = findViewById(R.id.main_lay);
            linearad = findViewById(R.id.linear_ad);
            actionBarLayout = findViewById(R.id.actionBarLayout);
            mbtnTitle= findViewById(R.id.l_title);
            mbtnTitle.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            bookRecylV = findViewById(R.id.recyclerView);
            bookRecylV2 = findViewById(R.id.recyclerView2);
            scrollable=findViewById(R.id.scrollable);
            old_title=findViewById(R.id.old_title);
            new_title=findViewById(R.id.new_title);
            quicklayout=findViewById(R.id.quicklayout);
            // Must run after the lookups above, because it writes both section titles and attaches
            // the adapters; it catches its own exceptions, so setup continues below even if it
            // fails.
            QuickBiblesetLanguage();
            ImageView title_icon = findViewById(R.id.title_icon);
            title_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            ImageView logo = findViewById(R.id.dash_board);
            logo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            // Each RecyclerView gets its own layout manager instance, since a LayoutManager can be
            // attached to only one RecyclerView at a time.
            CustomFlowLayoutManager layoutManager = new CustomFlowLayoutManager(this);
            bookRecylV.setLayoutManager(layoutManager);
            CustomFlowLayoutManager newlayoutManager = new CustomFlowLayoutManager(this);
            bookRecylV2.setLayoutManager(newlayoutManager);
            // Nested scrolling is off so the enclosing ScrollView does the scrolling; with the
            // auto-measuring flow layout, each list grows to the full height of its rows instead
            // of scrolling itself.
            bookRecylV.setNestedScrollingEnabled(false);
            bookRecylV2.setNestedScrollingEnabled(false);
            try {
                // Night mode is applied only when Font_color is 1; any other value leaves the
                // colours from the layout file. Its own try keeps a colour failure from blocking
                // the ad below.
                if (MiddlewareInterface.Font_color == 1) {
                    actionBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode2));
                    quicklayout.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode));
                    mainlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode));
                    mbtnTitle.setTextColor(ContextCompat.getColor(this, R.color.bluetxt));
                    old_title.setTextColor(ContextCompat.getColor(this, R.color.white));
                    new_title.setTextColor(ContextCompat.getColor(this, R.color.white));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A serviceProvider of "1" selects the Google banner and any other value goes to
                // showFbAd; a null serviceProvider throws here and is caught, leaving the ad
                // container empty.
                linearad = (LinearLayout) findViewById(R.id.linear_ad);
                //Banner Ad
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    MiddlewareInterface.showGoogleAd(this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                } else {
                    MiddlewareInterface.showFbAd(this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Chooses titles and book-name arrays by the global lIntlanguage: values 0 and 2 use the
     * Devanagari titles with the old_testament_short and new_testament_short arrays, and any other
     * value uses English titles with the e-prefixed arrays. Both branches rebuild both adapters,
     * so calling it again replaces the lists.
     */
    private void QuickBiblesetLanguage() {
        try {
            if (MiddlewareInterface.lIntlanguage == 0 || MiddlewareInterface.lIntlanguage == 2) {
                old_title.setText("पूर्व विधान");
                new_title.setText("नए करार");
                String[] oldwords = getResources().getStringArray(R.array.old_testament_short);
                String[] newwords = getResources().getStringArray(R.array.new_testament_short);
                // Arrays.asList gives a fixed-size list backed by the array, which suits adapters
                // that never add or remove books.
                List<String> oldwordList = Arrays.asList(oldwords);
                List<String> newwordList = Arrays.asList(newwords);
                oldBookAdapter = new OldBookAdapter(this, oldwordList);
                bookRecylV.setAdapter(oldBookAdapter);
                newBookAdapter = new NewBookAdapter(this, newwordList);
                bookRecylV2.setAdapter(newBookAdapter);
            } else {
                old_title.setText("Old Testament");
                new_title.setText("New Testament");
                String[] oldwords = getResources().getStringArray(R.array.eold_testament_short);
                String[] newwords = getResources().getStringArray(R.array.enew_testament_short);
                List<String> oldwordList = Arrays.asList(oldwords);
                List<String> newwordList = Arrays.asList(newwords);
                oldBookAdapter = new OldBookAdapter(this, oldwordList);
                bookRecylV.setAdapter(oldBookAdapter);
                newBookAdapter = new NewBookAdapter(this, newwordList);
                bookRecylV2.setAdapter(newBookAdapter);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds old-testament book names; a tapped item's adapter position is passed to callDetailPage
     * unchanged, so the first book is 0.
     */
    public class OldBookAdapter extends RecyclerView.Adapter<OldBookAdapter.MyViewHolder> {

        private Context context;
        private List<String> oldData;
        private int selectedPosition = RecyclerView.NO_POSITION;

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            RelativeLayout quickLay;

            MyViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.textView);
                quickLay = itemView.findViewById(R.id.quickLay);
            }
        }

        public OldBookAdapter(Context context, List<String> data) {
            this.context = context;
            this.oldData = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grid_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            try {
                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                holder.textView.setText(oldData.get(position));
                // The click target is the whole item box, and the listener is reset on every bind
                // so a recycled holder reports its new position.
                holder.quickLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The adapter is built with this activity, and the check makes a tap
                            // do nothing if some other Context were passed in.
                            if (context instanceof QuickBibleActivity) {
                                ((QuickBibleActivity) context).callDetailPage(position);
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

        @Override
        public int getItemCount() {
            return oldData.size();
        }

    }

    /**
     * Binds new-testament names the same way as OldBookAdapter, except that the click listener
     * sits on the text view only and positions are shifted before reaching callDetailPage.
     */
    public class NewBookAdapter extends RecyclerView.Adapter<NewBookAdapter.MyViewHolder> {
        private Context context;
        private List<String> newData;
        private SparseBooleanArray selectedItems = new SparseBooleanArray();
        private boolean isHighlighted = false;
        private boolean isClickable;


        public NewBookAdapter(Context context, List<String> data) {
            this.context = context;
            this.newData = data;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            RelativeLayout quickLay;

            MyViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.textView);
                quickLay = itemView.findViewById(R.id.quickLay);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false);
            return new MyViewHolder(view);
        }



        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            try {
                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                holder.textView.setText(newData.get(position));
                // Adding 39 continues the numbering after the old-testament positions, so
                // callDetailPage and the stored biblepos see one index space; the first
                // new-testament item becomes 39.
                holder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context instanceof QuickBibleActivity) {
                            ((QuickBibleActivity) context).callDetailPage(39 + position);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return newData.size();
        }


    }

    /**
     * Receives a 0-based index across both grids. The index is saved first (unless lIntflag is 5),
     * then turned into a 1-based string and sent as Bindex; for example, old-testament position 4
     * is saved as 4 and sent as "5".
     */
    private void callDetailPage(final int position) {
        try {

            // With lIntflag 5 the previously saved selection is kept; any other flag overwrites
            // bibleflag and biblepos.
            if (lIntflag != 5) {
                setPreference(lIntflag, position);
            }

            // For any lIntflag other than 0, 1, 2 or 5 no branch matches, and Bindex is sent as
            // this empty string.
            String strpos = "";
            // For flags 0, 1, 2 and 5, Bindex is the 1-based book number: old-testament position 0
            // gives "1", and a new-testament tap arrives as 39 + position, so its first item gives
            // "40".
            if (lIntflag == 0 || lIntflag == 2 || lIntflag == 5) {
                strpos = "" + (position + 1);
            } else if (lIntflag == 1) {
                strpos = "" + (position + 1);
            }
            final String finalStrpos = strpos;
            // Click handlers already run on the UI thread, so the Runnable runs at once; the
            // activity launch comes before the list refresh.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle=new Bundle();
                    bundle.putString("Bindex", finalStrpos);
                    // A flag of -1 is passed to BibleDetailActivity with every launch from this
                    // screen.
                    bundle.putInt("flag", -1);
                    Intent intent=new Intent(QuickBibleActivity.this,BibleDetailActivity.class);
                    startActivity(intent.putExtras(bundle));
                    // Both adapters are rebound after the launch; if either was never created by
                    // QuickBiblesetLanguage, the call throws and the catch below prints it.
                    oldBookAdapter.notifyDataSetChanged();
                    newBookAdapter.notifyDataSetChanged();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies white text and the night-mode box background when Font_color is 1, black text with
     * the normal box when it is 0, and changes nothing for other values.
     */
    private void changeTextColor(TextView textView, RelativeLayout boxLay) {
        try {
            if (MiddlewareInterface.Font_color == 1) {
                textView.setTextColor(ContextCompat.getColor(this, R.color.white));
                boxLay.setBackground(ContextCompat.getDrawable(this, R.drawable.book_name_nightmode));
            } else if (MiddlewareInterface.Font_color == 0) {
                textView.setTextColor(Color.parseColor("#000000"));
                boxLay.setBackground(ContextCompat.getDrawable(this, R.drawable.book_name_bg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays items out left to right and wraps to a new row when the next item would pass the right
     * edge, like words in a paragraph. It lays out every item in one pass and does not recycle
     * off-screen views, which fits these short fixed book lists.
     */
    public class CustomFlowLayoutManager extends RecyclerView.LayoutManager {

        public CustomFlowLayoutManager(Context context) {
            // Auto-measure lets the RecyclerView size itself to the laid-out rows, so the list can
            // grow to show all its rows inside the ScrollView.
            setAutoMeasureEnabled(true);
        }

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                // Each pass starts with no attached children; the detached views go to the scrap
                // and are reused by getViewForPosition below.
                detachAndScrapAttachedViews(recycler);

                // Rows start at the top padding but at x 0, so left padding is not applied; height
                // tracks the tallest item in the current row.
                int offsetX = 0;
                int offsetY = getPaddingTop();
                int width = getWidth();
                int height = 0;

                for (int i = 0; i < getItemCount(); i++) {
                    try {
                        View view = recycler.getViewForPosition(i);
                        addView(view);
                        measureChildWithMargins(view, 0, 0);

                        // Worked example with width 300 and items 120, 120 and 100 wide: the first
                        // goes at x 0, the second at 120 (right 240), and the third would end at
                        // 340, so it moves to x 0 on the next row, lowered by the first row's
                        // tallest item.
                        int right = offsetX + getDecoratedMeasuredWidth(view);
                        int bottom = offsetY + getDecoratedMeasuredHeight(view);

                        // wrap to a new row when the item does not fit in the remaining width
                        if (right > width) {
                            offsetX = 0;
                            offsetY += height;
                            // The new row's height restarts from the wrapped item. An item wider
                            // than the whole width still moves to x 0 and is laid out past the
                            // right edge.
                            height = getDecoratedMeasuredHeight(view);
                            bottom = offsetY + height;
                        }

                        layoutDecorated(view, offsetX, offsetY, offsetX + getDecoratedMeasuredWidth(view), bottom);

                        offsetX += getDecoratedMeasuredWidth(view);
                        height = Math.max(height, getDecoratedMeasuredHeight(view));
                    } catch (Exception e) {
                        // A failing item is skipped and layout continues with the next position,
                        // keeping the current offsets.
                        e.printStackTrace();

                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public boolean canScrollVertically() {
            // Returning false stops RecyclerView from scrolling vertically itself, leaving
            // scrolling to the outer ScrollView.
            return false;
        }

        @Override
        public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Moves all children by the requested distance with no bounds check and reports the
            // whole of dy as consumed.
            offsetChildrenVertical(-dy);
            return dy;
        }
    }

    /**
     * Writes the flag and the 0-based combined index under bibleflag and biblepos in the app's
     * default preferences; the first new-testament book is stored as 39.
     */
    private void setPreference(int intFlag, int position) {
        try {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putInt("bibleflag", intFlag);
            editor.putInt("biblepos", position);
            // commit writes synchronously, so the values are saved before callDetailPage starts
            // the detail screen; its success result is ignored.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
