/*
 * Shows a started plan's days from intent extras and ends the plan either on request or once its
 * last date has passed. Ending clears the plan keys from the default preferences, sets result 1
 * and finishes.
 */
package com.soltanex.ReadingPlans;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.book.hindibible.R;
import com.soltanex.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The running plan: its days with their dates and chapters. Stopping it, or finding its last day
 * passed, clears the saved plan and returns result 1.
 */
public class ReadingPlanDetails1 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_plan_details);
        try {
            // The two extras are indexed together: entry i of the chapter lists belongs to date i,
            // and each chapter entry has the form "Book~chapter".
            ArrayList<ArrayList<String>> arrayListsCountChap = (ArrayList<ArrayList<String>>) getIntent().getSerializableExtra("isArrayListsCountChap");
            ArrayList<String> arrayListCountDate = (ArrayList<String>) getIntent().getSerializableExtra("isArrayListCountDates");
            TextView tvTitle = (TextView) findViewById(R.id.ml_title1);
            tvTitle.setText(getIntent().getStringExtra("isStart"));

            ArrayList<String> days = new ArrayList<String>();
            for (int i = 0; i < arrayListCountDate.size(); i++) {
                // Each row is the date, two spaces, then the day's entries joined by commas, with
                // "~" shown as a space.
                days.add(arrayListCountDate.get(i) + "  " + TextUtils.join(", ", arrayListsCountChap.get(i)).replace("~", " "));
            }
            ListView listView = (ListView) findViewById(R.id.listview1);
            listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, days));

            Button btnStopPlan = (Button) findViewById(R.id.btn_stop_plan);
            btnStopPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopPlan();
                }
            });

            SimpleDateFormat sdf = new SimpleDateFormat("d/M/yyyy");
            // The last entry of the date list is taken as the plan's end.
            Date lastDate = sdf.parse(arrayListCountDate.get(arrayListCountDate.size() - 1));
            // Formatting and reparsing now drops the time of day, so the plan counts as ended only
            // from the day after its last date.
            if (lastDate.before(sdf.parse(sdf.format(new Date())))) {
                Toast.makeText(getApplicationContext(), "The Bible reading plan has ended.", Toast.LENGTH_SHORT).show();
                stopPlan();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopPlan() {
        // commit writes before finish runs; the start flag is set to false, and the date and type
        // keys are removed.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("planstart", false)
                .remove("planstartdate").remove("planlastdate").remove("plantypes").commit();
        setResult(1, new Intent());
        finish();
    }
}
