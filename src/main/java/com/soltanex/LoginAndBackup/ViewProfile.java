/*
 * Shows the account screen and runs five server calls from it: reading the profile name, signing
 * out, deleting the account, and backing up or restoring bookmarks, notes, chapters and
 * highlights. Each call is an AsyncTask. Its onPreExecute and onPostExecute show and hide the
 * shared progressBar on the UI thread, while its doInBackground sends a GET through getAPICALL for
 * the profile or a form-encoded POST through post for the others, then reads a JSON reply. Backup
 * gathers local database rows into '^'-joined strings held in fields before the background step
 * sends them. Restore stores the reply's arrays in fields in the background, and onPostExecute
 * writes them back to the database. Login state lives in default SharedPreferences under "login",
 * and the static backupClick and restoreClick flags let a backup or restore asked for while logged
 * out run from onResume after login.
 */
package com.soltanex.LoginAndBackup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.book.hindibible.R;
import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity whose fields also serve as hand-off slots between the UI thread and the background
 * tasks below, so each slot holds only the latest backup payload or restore reply.
 */
public class ViewProfile extends BaseActivity {

    private static final String TAG = "ProfileActivity";
    private Cursor gcursor;
    /**
     * Static reference set to this activity in onCreate, so code outside the class can reach the
     * current screen as a Context.
     */
    public static Context viewprofileContext;
    /**
     * Local database helper. It stays null if its constructor throws IOException in onCreate, and
     * then each backup or restore helper that reaches it fails inside its own try block.
     */
    DataBaseHelper db;
    Cursor cursor;
    Button changepasswordTV;
    Button backupTV;
    Button restoreTV;
    Button signoutTV;
    Button usernameBtn;
    Button deleted_account;
    /**
     * Device details filled in onCreate: devideId from ANDROID_ID, deviceType from the tablet
     * check, OS as a fixed label and version from getAndroidVersion.
     */
    String devideId,deviceType, OS,version;
    ImageView _mainpageButton;
    ImageView imgviewback;
    /**
     * Backup payload built on the UI thread by getBookMarkAndNotes during
     * postBookmarkBackup.onPreExecute and read by its doInBackground. AsyncTask runs these steps
     * in that order, so the background thread sees the finished strings.
     */
    String backupBookmark,getBackupDate;
    String requestNotesbackup, requestChapterBackup;
    /**
     * Restore reply pieces filled by postRestoreValues.doInBackground and consumed by the restore
     * methods in onPostExecute. A key missing from the reply leaves the field as it was: null on a
     * fresh screen, or the previous restore's data.
     */
    JSONArray getBackupID, getBookmarkBackup,getNotesBackup,getBackupChapter;
    /**
     * Kept as raw text rather than a JSONArray; restoreHighlight parses it itself.
     */
    String getHighlightBackup;
    /**
     * Starts empty so the first highlight row is stored without a leading '^'; getHighlightData
     * resets it on each backup.
     */
    String backupHighlight = "";
    /**
     * Shown by each task's onPreExecute and hidden in its onPostExecute.
     */
    public ProgressBar progressBar;

    /**
     * Builds the screen, sets button visibility and labels from the stored login state, wires each
     * button to its task or to LoginOTPActivity, and fetches the profile name when online. The
     * whole body sits in one try, so an exception at any step leaves the later listeners unset
     * instead of crashing the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.viewprofile_layout);
            viewprofileContext = ViewProfile.this;
            // Clearing both pending-action flags whenever the screen is created means only a click
            // made on this instance can trigger the automatic run in onResume.
            MiddlewareInterface.backupClick = false;
            MiddlewareInterface.restoreClick = false;
            // The helper's constructor declares IOException; if it throws, the screen still opens
            // with db left null.
            try {
                db = new DataBaseHelper(getApplicationContext());
            } catch (IOException e) {
                e.printStackTrace();
            }
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            imgviewback = (ImageView) findViewById(R.id.imgviewback);
            _mainpageButton = (ImageView) findViewById(R.id.mainpage);
            changepasswordTV=(Button)findViewById(R.id.link_changepassword);
            usernameBtn=(Button)findViewById(R.id.usernameBtn);
            backupTV=(Button)findViewById(R.id.link_backupdata);
            restoreTV=(Button)findViewById(R.id.link_restoredata);
            signoutTV=(Button)findViewById(R.id.link_signout);
            deleted_account=(Button)findViewById(R.id.deleted_account);
            if (MiddlewareInterface.isTablet(getApplicationContext()) == true) {
                deviceType = "Tablet";
            } else {
                deviceType = "Mobile";
            }
            devideId = getDeviceID();
            OS = "Android";
            version = getAndroidVersion();

            // Both the back arrow and the main-page icon just close this activity, returning to
            // whatever is below it in the task.
            imgviewback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            _mainpageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });


            // These preferences are captured by the sign-out and delete listeners below, which
            // re-read "login" at click time so they reflect a login done after onCreate.
            final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // Login type defaults to "S". Only that type, compared ignoring case, gets the
            // change-password button; other types hide it.
            String logintype = pref.getString("logintype", "S");

            pref.getString("username", null);

            // The "_FBlogin" flag is rewritten to mirror "login" each time the screen is created,
            // and commit writes it synchronously.
            Boolean isLogin = pref.getBoolean("login", false);
            if (isLogin) {
                pref.edit().putBoolean("_FBlogin", true).commit();
                if (logintype.equalsIgnoreCase("S")) {
                    changepasswordTV.setVisibility(View.VISIBLE);
                } else {
                    changepasswordTV.setVisibility(View.GONE);
                }

            } else {
                pref.edit().putBoolean("_FBlogin", false).commit();
                usernameBtn.setVisibility(View.GONE);
                changepasswordTV.setVisibility(View.GONE);

            }


            changepasswordTV.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), Changepassword.class);
                    startActivity(intent);
                }
            });

            // Backup needs a login and a connection. Logged in and online starts
            // postBookmarkBackup; logged in and offline shows a toast; logged out raises
            // backupClick and opens LoginOTPActivity, so onResume can run the backup on return.
            backupTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-read at click time rather than using isLogin, which only holds the state
                    // from onCreate.
                    Boolean prefLogin = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).
                            getBoolean("login", false);

                    if (prefLogin) {
                        if (MiddlewareInterface.isOnline(getApplicationContext())) {
                            new postBookmarkBackup().execute("");
                        } else {
                            Toast.makeText(getApplicationContext(), "No internet connection...", Toast.LENGTH_LONG).show();
                        }
                    } else {

                        MiddlewareInterface.backupClick = true;
                        Intent intent = new Intent(ViewProfile.this, LoginOTPActivity.class);
                        startActivity(intent);
                    }

                }
            });

            // Mirrors the backup listener, with restoreClick and postRestoreValues in place of
            // backupClick and postBookmarkBackup.
            restoreTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Boolean prefLogin = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).
                            getBoolean("login", false);

                    if (prefLogin) {
                        if (MiddlewareInterface.isOnline(getApplicationContext())) {
                            new postRestoreValues().execute("");
                        } else {
                            Toast.makeText(getApplicationContext(), "No internet connection...", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        MiddlewareInterface.restoreClick = true;
                        Intent intent = new Intent(ViewProfile.this, LoginOTPActivity.class);
                        startActivity(intent);
                    }
                }
            });

            // Label set from the onCreate snapshot; onResume sets it again from the current
            // preference each time the screen returns.
            if (isLogin) {
                signoutTV.setText("Logout");
            } else {
                signoutTV.setText("Login");
            }
            // The online check comes first, so an offline user gets the toast even when only
            // trying to open the login screen. When online, a logged-in user is signed out and a
            // logged-out user is sent to LoginOTPActivity.
            signoutTV.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        if (MiddlewareInterface.isOnline(getApplicationContext())) {
                            if (pref.getBoolean("login", false)) {
                                // _FBlogin is cleared before the request is made, while "login"
                                // itself is cleared only when the server answers status 1 in
                                // postSignout.
                                pref.edit().putBoolean("_FBlogin", false).commit();
                                signout();
                            } else {
                                Intent i = new Intent(ViewProfile.this, LoginOTPActivity.class);
                                startActivity(i);
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "No Network Connection Available !!!", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Delete-account button is only shown when logged in
            if (isLogin) {
                signoutTV.setText("Logout");
                deleted_account.setVisibility(View.VISIBLE);
            } else {
                signoutTV.setText("Login");
                deleted_account.setVisibility(View.GONE);
            }

            // Deleting asks for confirmation first. Only the Yes button starts postDeleteValues,
            // and setCancelable(false) stops a back press or outside tap from dismissing the
            // dialog without a choice.
            deleted_account.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        if (MiddlewareInterface.isOnline(getApplicationContext())) {
                            if (pref.getBoolean("login", false)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ViewProfile.this);
                                builder.setMessage("Are you sure Delect Account ? ");
                                builder.setCancelable(false);

                                builder.setPositiveButton(
                                        "Yes",
                                        (dialog, id) -> {

                                            // Call AsyncTask
                                            new postDeleteValues()
                                                    .execute();

                                        });

                                builder.setNegativeButton(
                                        "No",
                                        (dialog, id) -> dialog.cancel());

                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();

                            } else {
                                // If "login" was cleared since the screen opened, the click opens
                                // LoginOTPActivity instead of the dialog.
                                Intent i = new Intent(ViewProfile.this, LoginOTPActivity.class);
                                startActivity(i);
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "No Network Connection Available !!!", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // The profile fetch runs only when online. Offline, usernameBtn keeps its layout
            // state, or the GONE set above for logged-out users.
            if (MiddlewareInterface.isOnline(getApplicationContext())) {
                new GetProfileDetails().execute();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Refreshes the buttons from the stored login flag each time the screen comes back, which is
     * how a return from LoginOTPActivity turns "Login" into "Logout". Each pending flag is cleared
     * before its task starts, so a later resume does not run it a second time.
     */
    @Override
    protected void onResume() {
        try {

            Boolean prefLogin = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).
                    getBoolean("login", false);
            if (prefLogin) {
                signoutTV.setText("Logout");
                changepasswordTV.setVisibility(View.VISIBLE);
                deleted_account.setVisibility(View.VISIBLE);
                // A backup or restore asked for before logging in runs once the login is done.
                if (MiddlewareInterface.backupClick) {
                    MiddlewareInterface.backupClick = false;
                    new postBookmarkBackup().execute("");
                }
                if (MiddlewareInterface.restoreClick) {
                    MiddlewareInterface.restoreClick = false;
                    new postRestoreValues().execute("");
                }
            } else {
                signoutTV.setText("Login");
            }

            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats the caller's online check before starting postSignout, which does the server logout.
     */
    private void signout() {
        try {
            if (MiddlewareInterface.isOnline(getApplicationContext())) {
                new postSignout().execute();
            } else {
                Toast.makeText(getApplicationContext(), "No Network Connection Available !!!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the per-device ANDROID_ID string from the secure settings provider.
     */
    private String getDeviceID() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Example: SDK_INT 33 with RELEASE "13" gives "Android SDK: 33 (13)".
     */
    public String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        return "Android SDK: " + sdkVersion + " (" + release + ")";
    }


    // Logs the user out on the server
    public class postSignout extends AsyncTask<String, Void, String> {

        /**
         * Runs on the UI thread before the request. A null progressBar here only ends in the
         * catch.
         */
        @Override
        protected void onPreExecute() {
            try {
                progressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {


                if(progressBar!=null){
                    progressBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Posts email and package_name to the "logout" endpoint and reads the JSON reply: any
         * "userid" is saved, status 1 clears "login", and an "info" message is toasted, after
         * which the screen closes. It returns null in every case, and onPostExecute only hides the
         * progress bar.
         */
        @Override
        protected String doInBackground(String... params) {
            try {


                String stringResponse;
                String response = "";

                String packagename = getApplicationContext().getPackageName();

                // Email is read through MiddlewareInterface.SharedPreferenceUtility. post passes
                // values through String.valueOf, so a null email is sent as the text "null".
                String email = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getString("email");

                Map<String, String> nameValuePairs = new HashMap<>();//Creating an object of HashMap class

                nameValuePairs.put("email", email);
                nameValuePairs.put("package_name",packagename);

                // An IOException from post becomes an empty response, which skips all reply
                // handling below; any other exception from post goes to the outer catch.
                try {
                    stringResponse = (post(MiddlewareInterface.baseURL + "logout", nameValuePairs));
                    response = String.valueOf(stringResponse);

                } catch (IOException e) {
                    e.printStackTrace();
                    response = "";
                }

                Log.d("responseSignout", response);

                // Empty means there is no usable reply body, since post returns "" for any status
                // other than 200.
                if (!response.equalsIgnoreCase("")) {

                    // The raw reply is stored under "responseSignout" and read straight back. The
                    // read returns what was just committed, so the parsed text equals response.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ViewProfile.this).edit();
                    editor.putString("responseSignout", response);
                    editor.commit();
                    String jsonresponse = PreferenceManager.getDefaultSharedPreferences(ViewProfile.this).getString("responseSignout", response);
                    JSONObject jObject = new JSONObject(jsonresponse);

                    String message;
                    String userid;

                    if (jObject.has("userid")) {
                        userid = jObject.getString("userid");

                        MiddlewareInterface.SharedPreferenceUtility.getInstance(ViewProfile.this).putString(MiddlewareInterface.responseUserid, userid);
                    }

                    if (jObject.has("status")) {
                        // status arrives as a string and goes through Integer.parseInt. A
                        // non-numeric value throws, and the outer catch then skips the info toast
                        // and finish.
                        int status = Integer.parseInt(jObject.getString("status"));

                        if (status == 1) {
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("login", false).commit();
                        }
                    }

                    // finish runs whenever "info" is present, whatever the status. It goes through
                    // runOnUiThread because doInBackground runs on a worker thread.
                    if (jObject.has("info")) {
                        message = jObject.getString("info");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                finish();
                            }

                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Sends nameValuePairs as an application/x-www-form-urlencoded POST. It returns the body of a
     * 200 reply with its lines joined, or "" for any other status. IOExceptions from the
     * connection propagate to the caller, while a malformed url is rethrown as the unchecked
     * IllegalArgumentException.
     */
    public String post(String url, Map<String, String> nameValuePairs) throws IOException {
        URL urlObject;
        try {
            urlObject = new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("invalid url: " + url);
        }

        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = nameValuePairs.entrySet().iterator();

        // constructs the POST body using the parameters
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            bodyBuilder.append(param.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            // '&' goes only between pairs, so an empty map gives an empty body.
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }

        String body = bodyBuilder.toString();
        Log.v("ServerUtillis", "Posting '" + body + "' to " + url);
        // getBytes uses the platform default charset, which is UTF-8 on Android. The resulting
        // byte count feeds setFixedLengthStreamingMode below.
        byte[] bytes = body.getBytes();

        HttpURLConnection conn = null;

        int status;
        String result = "";
        try {
            Log.e("URL", "> " + urlObject);
            conn = (HttpURLConnection) urlObject.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Fixed-length mode sends Content-Length up front and streams without buffering;
            // writing a different number of bytes makes the request fail.
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();

            // handle the response
            status = conn.getResponseCode();

            // If response is success
            if (status == 200) {

                BufferedReader bufReader;
                StringBuffer strBuffer;
                String current;

                // readLine drops line terminators, so a multi-line reply arrives as one joined
                // string.
                bufReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                strBuffer = new StringBuffer();

                //  Read Server Response
                while ((current = bufReader.readLine()) != null) {
                    strBuffer.append(current);
                }

                bufReader.close();
                result = strBuffer.toString();
            }

            // If response is not success
            Log.d("statusss", status + "");
            if (status != 200) {
                result = "";
            }

        } finally {
            // disconnect runs both on normal return and when an exception propagates.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return result;
    }


    /**
     * Fetches the profile for the stored email with a GET. When the reply has status 1 and a
     * "name", it shows usernameBtn as "Logged in as : <name>".
     */
    private class GetProfileDetails extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            try {
                if(progressBar!=null){
                    progressBar.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // URLEncoder.encode throws on a null email; the outer catch absorbs it and the
                // button is left unchanged.
                if (MiddlewareInterface.isOnline(getApplicationContext())) {
                    String email = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getString("email");
                    String packagename = getApplicationContext().getPackageName();

                    String response;
                    String responseURL = MiddlewareInterface.baseURL + "profile?" +
                            "email=" + URLEncoder.encode(email, "UTF-8") +
                            "&package_name=" + URLEncoder.encode(packagename, "UTF-8");

                    Log.d("GET_URL", responseURL);

                    response = getAPICALL(responseURL);
                    Log.d("GET_Response", response);

                    if (!response.equals("")) {
                        JSONObject jsonObj = new JSONObject(response);

                        // Check status
                        if (jsonObj.has("status") && jsonObj.getInt("status") == 1) {
                            // View changes must happen on the UI thread, so the name lookup is
                            // posted there. jsonObj is never reassigned, which lets the lambda
                            // capture it.
                            runOnUiThread(()->{
                                if (jsonObj.has("name")) {
                                    try {
                                        String name = jsonObj.getString("name");

                                        usernameBtn.setVisibility(View.VISIBLE);
                                        usernameBtn.setText("Logged in as : " + name);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        // Check info
                        if (jsonObj.has("info")) {
                            jsonObj.getString("info");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if(progressBar!=null){
                    progressBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plain GET with 10-second connect and read timeouts. It returns the body of a 200 reply with
     * line breaks dropped, or "" otherwise. Unlike post, a malformed url surfaces as
     * MalformedURLException, which is an IOException.
     */
    public String getAPICALL(String UrlA) throws IOException {

        HttpURLConnection conn;
        URL url;
        String response;

        url = new URL(UrlA);

        // Open Connection And GET Response
        conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);

        // If Response Code Is 200  result Response is "OK"
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            BufferedReader buffReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String readLine;

            StringBuilder responseOutput = new StringBuilder();

            while ((readLine = buffReader.readLine()) != null) {
                responseOutput.append(readLine);
            }

            buffReader.close();

            response = responseOutput.toString();

        } else {
            // Other Than 200, result Response not OK
            response = "";
        }

        return response;
    }



    // Uploads backup data to the server
    private class postBookmarkBackup extends AsyncTask<String, Void, String> {

        /**
         * Collects the backup data from the database here, on the UI thread before doInBackground
         * starts, so the fields are complete when the background step reads them. The progress bar
         * is shown first.
         */
        @Override
        protected void onPreExecute() {
            try {

                if(progressBar!=null){
                    progressBar.setVisibility(View.VISIBLE);
                }
                getBookMarkAndNotes();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if(progressBar!=null){
                    progressBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Posts email, package_name and the four payload strings to the "backup" endpoint, saves
         * any returned "userid", and toasts any "info" message.
         */
        @Override
        protected String doInBackground(String... params) {
            try {

                String stringResponse;
                String response = "";

                Map<String, String> nameValuePairs = new HashMap<>();//Creating an object of HashMap class

                try {
                    // Removes any "null" text left from building the string. If no bookmark row
                    // was found, backupBookmark is still null, replace throws, and the catch
                    // leaves it null.
                    backupBookmark = backupBookmark.replace("null", "");
                } catch (Exception e) {

                    e.printStackTrace();
                }

                String packagename = getApplicationContext().getPackageName();
                String email = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getString("email");

                nameValuePairs.put("email", email);
                nameValuePairs.put("package_name",packagename);
                // bookmarkdata is "Book:Chapter:Version" entries joined by '^'. notesdata and
                // chapterdata come straight from the database helper. highlightdata is
                // "Book~Chapter~Verse~VerseEng~high_light" entries joined by '^'.
                nameValuePairs.put("bookmarkdata", backupBookmark);
                nameValuePairs.put("chapterdata", requestChapterBackup);
                nameValuePairs.put("notesdata", requestNotesbackup);
                nameValuePairs.put("highlightdata", backupHighlight);

                try {
                    stringResponse = (post(MiddlewareInterface.baseURL + "backup", nameValuePairs));
                    response = String.valueOf(stringResponse);

                } catch (IOException e) {
                    e.printStackTrace();
                    response = "";
                }

                Log.d("responseUserbackup", response);

                if (!response.equalsIgnoreCase("")) {

                    // The reply is saved under "responseUserbackup" and reparsed from the stored
                    // copy, which equals response.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    editor.putString("responseUserbackup", response);
                    editor.commit();
                    String jsonresponse = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("responseUserbackup", response);
                    JSONObject jObject = new JSONObject(jsonresponse);

                    String message;
                    String userid;

                    if (jObject.has("userid")) {
                        userid = jObject.getString("userid");
                        MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putString(MiddlewareInterface.responseUserid, userid);

                    }

                    if (jObject.has("status")) {
                        // The parsed status is discarded; the only effect of this line is that a
                        // non-numeric status throws, which skips the info toast.
                        Integer.parseInt(jObject.getString("status"));
                    }

                    if (jObject.has("info")) {
                        message = jObject.getString("info");


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            }

                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Fills all four backup fields in this order: bookmarks, highlights, notes, chapters.
     * getBookmark and getHighlightData catch their own errors. An exception from the notes or
     * chapter query leaves that field, and any field after it, with its previous value.
     */
    private void getBookMarkAndNotes() {
        try {
            getBookmark();
            getHighlightData();
            requestNotesbackup = db.getNotesForBackup();
            requestChapterBackup = db.getChapterForBackup();

        } catch (Exception e) {

            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Each row becomes "Book~Chapter~Verse~VerseEng~high_light", and rows are joined by '^'.
     * Example: rows (1,2,3,4,5) and (6,7,8,9,10) give "1~2~3~4~5^6~7~8~9~10". No rows leave the
     * field as "".
     */
    private void getHighlightData() {
        backupHighlight = "";  // Reset backup string

        try {
            // Get all highlights from database
            Cursor cursor = db.getAllHighlights();

            // A null cursor, or one with no rows, skips the loop. A missing column makes
            // getColumnIndex return -1 and getString throw, and the catch keeps the rows appended
            // so far.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Format: book~chapter~verse~verseEng~highlightValue
                    String highlightInfo =
                            cursor.getString(cursor.getColumnIndex("Book")) + "~" +
                                    cursor.getString(cursor.getColumnIndex("Chapter")) + "~" +
                                    cursor.getString(cursor.getColumnIndex("Verse")) + "~" +
                                    cursor.getString(cursor.getColumnIndex("VerseEng")) + "~" +
                                    cursor.getString(cursor.getColumnIndex("high_light"));

                    if (backupHighlight.isEmpty()) {
                        backupHighlight = highlightInfo;
                    } else {
                        backupHighlight = backupHighlight + "^" + highlightInfo;
                    }

                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds backupBookmark from the list of cursors returned by db.getBookMarks, with one
     * "Book:Chapter:Version" entry per row. Each part is read with getShort, so it is a whole
     * number. Example: two cursors holding rows (1,2,3) and (4,5,6) give "1:2:3^4:5:6".
     */
    private void getBookmark() {
        // Starts as null, so the first concatenation yields "null" followed by the entry, and the
        // replace after each row removes that prefix. With no rows, the field stays null.
        backupBookmark = null;
        List<Cursor> getCursor = null;
        int lst;
        try {
            getCursor = db.getBookMarks();
            // If the query throws, lst becomes 0 and the loop is skipped.
            lst = getCursor.size();
        } catch (Exception e) {
            e.printStackTrace();
            lst = 0;
        }
        try {
            ArrayList<String> getdateMark = new ArrayList<>();
            ArrayList<String> gettextMark = new ArrayList<>();
            ArrayList<String> getversionTxt = new ArrayList<String>();
            String AllVerse;
            for (int m = 0; m < lst; m++) {
                Cursor ccursor = getCursor.get(m);
                try {
                    if (ccursor != null) {
                        if (ccursor.moveToFirst()) {
                            do {
                                String dataTxt = ccursor.getString(ccursor.getColumnIndex("TB"));

                                dataTxt = dataTxt.replace("<br>", "");
                                gettextMark.add(dataTxt);
                                String versionCode = ccursor.getString(ccursor.getColumnIndex("Version"));

                                versionCode = versionCode.replace("<br>", "");
                                getversionTxt.add(versionCode);
                                String Book = String.valueOf(ccursor.getShort(ccursor.getColumnIndex("Book")));
                                String Chapter = String.valueOf(ccursor.getShort(ccursor.getColumnIndex("Chapter")));
                                String Version = String.valueOf(ccursor.getShort(ccursor.getColumnIndex("Version")));
                                AllVerse = Book + ":" + Chapter + ":" + Version;
                                // The '^' separator depends on the cursor's position in the list,
                                // not on the row's position. Each row of a cursor other than the
                                // last gets one; rows of the last cursor get none.
                                if (lst == (m + 1)) {
                                    backupBookmark = backupBookmark + AllVerse;
                                } else {
                                    backupBookmark = backupBookmark + AllVerse;
                                    backupBookmark = backupBookmark + "^";
                                }
                                backupBookmark = backupBookmark.replace("null", "");
                            } while (ccursor.moveToNext());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Cursor cursor = db.getdate();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String addDate = cursor.getString(cursor.getColumnIndex("Date"));
                        getdateMark.add(addDate);
                    } while (cursor.moveToNext());
                }
            }

        } catch (Exception e) {
            Log.d("SSSSS", "111=" + e.toString());
        }


    }

    /**
     * Each element of getBackupChapter has a "data" string of '^'-separated entries, and the first
     * two '~' fields of each go to db.setChapter. Example: "1~2^3~4" calls setChapter("1","2") and
     * then setChapter("3","4"). An entry without a '~' throws ArrayIndexOutOfBoundsException, and
     * the catch ends the chapter restore at that point.
     */
    private void restoreChapter() {
        try {
            for (int i = 0; i < getBackupChapter.length(); i++) {

                String data = getBackupChapter.getJSONObject(i).getString("data");
                String vl[] = data.split("\\^");

                for (int k = 0; k < vl.length; k++) {

                    String values = vl[k];

                    String newvalues[] = values.split("~");

                    String Book = newvalues[0];
                    String Chapter = newvalues[1];

                    db.setChapter(Book, Chapter);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same "data" format as chapters, but entries with fewer than two '~' fields are
     * skipped, fields are trimmed, and db.setResoreNotes runs only when db.getNotestStatus returns
     * -1. getNotestStatus takes Chapter before Book, while setResoreNotes takes Book first.
     */
    private void restoreNotes() {
        try {
            for (int i = 0; i < getNotesBackup.length(); i++) {
                String data = getNotesBackup.getJSONObject(i).getString("data");

                String vl[] = data.split("\\^");

                for (int k = 0; k < vl.length; k++) {

                    String values = vl[k];
                    String newvalues[] = values.split("~");
                    if (newvalues.length >= 2) {
                        String Book = newvalues[0].trim();
                        String Chapter = newvalues[1].trim();
                        int count = db.getNotestStatus(Chapter, Book);
                        if (count == -1) {
                            db.setResoreNotes(Book, Chapter);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads "Book:Chapter:Version" entries from each element's "data" string and writes each as
     * integers through db.setBookMark with a last argument of 0. optString gives "" for a missing
     * key, and the text "null" or blank data is skipped. Example: "1:2:3^^4:5:6" adds (1,2,3) and
     * (4,5,6), while "1:2" is skipped for having only two parts.
     */
    private void restoreBookmark() {
        try {
            for (int i = 0; i < getBookmarkBackup.length(); i++) {
                String data = getBookmarkBackup.getJSONObject(i).optString("data", "");

                if (data == null || data.equalsIgnoreCase("null") || data.trim().isEmpty()) {
                    continue; // Skip null or empty data
                }

                String vl[] = data.split("\\^");

                for (int k = 0; k < vl.length; k++) {
                    String values = vl[k];
                    if (values.trim().isEmpty()) {
                        continue; // Skip empty bookmark entries
                    }

                    String newvalues[] = values.split(":");
                    if (newvalues.length == 3) {
                        // Integer.parseInt throws on a non-numeric or space-padded part such as "
                        // 2", and the outer catch then drops the remaining entries.
                        int Book = Integer.parseInt(newvalues[0]);
                        int Chapter = Integer.parseInt(newvalues[1]);
                        int Version = Integer.parseInt(newvalues[2]);
                        db.setBookMark(Book, Chapter, Version, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses getHighlightBackup as a JSON array whose objects carry a "data" string of '^'-joined
     * "Book~Chapter~Verse~VerseEng~high_light" entries, the same shape getHighlightData builds.
     * Only entries with exactly five fields are stored through db.setHighlight. Example:
     * "1~2~3~4~5^bad" stores one highlight and skips "bad". A null or non-array value makes the
     * JSONArray constructor throw, and nothing is restored.
     */
    private void restoreHighlight() {
        try {
            // Parse the highlight data as JSONArray
            JSONArray jsonArray = new JSONArray(getHighlightBackup);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                if (jsonObject.has("data")) {
                    String data = jsonObject.getString("data");
                    String vl[] = data.split("\\^");

                    for (int k = 0; k < vl.length; k++) {
                        String values = vl[k];

                        // Skip empty values
                        if (values.trim().isEmpty()) continue;

                        String newvalues[] = values.split("~");
                        if (newvalues.length == 5) {
                            String Book = newvalues[0];
                            String Chapter = newvalues[1];
                            String Verse = newvalues[2];
                            String VerseEng = newvalues[3];
                            String high_light = newvalues[4];

                            // Store the highlight
                            db.setHighlight(Book, Chapter, Verse, VerseEng, high_light);
                        }
                    }
                }
            }

            // The log runs whenever parsing finishes, including when no entry had five fields.
            Log.d("restoreHighlight", "Successfully restored all highlights");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Get data from server
    private class postRestoreValues extends AsyncTask<String, Void, String> {

        /**
         * Posts email and package_name to the "restore" endpoint. Besides saving "userid" and
         * toasting "info", it copies the reply's "backups" arrays into the restore fields for
         * onPostExecute to apply. "highlightdata" is read with getString, so an array value
         * arrives as its JSON text for restoreHighlight to parse again.
         */
        @Override
        protected String doInBackground(String... params) {
            try {

                String stringResponse;
                String response = "";//Storing response

                String packagename = getApplicationContext().getPackageName();

                // Offline, the request is skipped, but onPostExecute still runs.
                if (MiddlewareInterface.isOnline(getApplicationContext())) {

                    Map<String, String> nameValuePairs = new HashMap<>();//Creating an object of HashMap class


                    nameValuePairs.put("email", MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getString("email"));
                    nameValuePairs.put("package_name",packagename);

                    try {
                        stringResponse = (post(MiddlewareInterface.baseURL + "restore", nameValuePairs));
                        response = String.valueOf(stringResponse);

                    } catch (IOException e) {
                        e.printStackTrace();
                        response = "";
                    }

                    Log.d("responseRestore", response);

                    if (!response.equalsIgnoreCase("")) {

                        JSONObject jObject = new JSONObject(response);
                        String message;
                        String userid;


                        if (jObject.has("userid")) {
                            userid = jObject.getString("userid");
                            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putString(MiddlewareInterface.responseUserid, userid);
                        }

                        if (jObject.has("status")) {
                            Integer.parseInt(jObject.getString("status"));
                        }

                        if (jObject.has("info")) {
                            message = jObject.getString("info");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                }

                            });
                        }

                        if (jObject.has("backups")) {

                            JSONObject getMainObject = jObject.getJSONObject("backups");

                            if (getMainObject.has("bookmarkdata")) {
                                getBookmarkBackup = getMainObject.getJSONArray("bookmarkdata");
                            }

                            if (getMainObject.has("chapterdata")) {
                                getBackupChapter = getMainObject.getJSONArray("chapterdata");
                            }

                            if (getMainObject.has("notesdata")) {
                                getNotesBackup = getMainObject.getJSONArray("notesdata");
                            }

                            if (getMainObject.has("highlightdata")) {
                                getHighlightBackup= getMainObject.getString("highlightdata");
                            }

                        }

                        if (jObject.has("backupdate")) {

                            getBackupDate = jObject.getString("backupdate");

                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }

        /**
         * Database writes happen here, on the UI thread, after doInBackground has filled the
         * fields. Each restore method catches its own exceptions, so a failure in one section does
         * not stop the next. They also run when the request failed, using whatever the fields
         * already held.
         */
        @Override
        protected void onPostExecute(String result) {
            try {

                restoreBookmark();
                restoreNotes();
                restoreChapter();
                restoreHighlight();
                // The progress bar is hidden only after all four restores return.
                progressBar.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            try {

                progressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // Deletes the account on the server
    private class postDeleteValues extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            try {

                if(progressBar!=null){
                    progressBar.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Posts email and package_name to the "delete-account" endpoint. Status 1 clears "login",
         * relabels the sign-out button, hides the delete button and closes the screen; any "info"
         * message is toasted.
         */
        @Override
        protected String doInBackground(String... params) {
            try {

                String stringResponse;
                String response = "";


                if (MiddlewareInterface.isOnline(getApplicationContext())) {

                    String email = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getString("email");
                    String packagename = getApplicationContext().getPackageName();

                    Map<String, String> nameValuePairs = new HashMap<>();

                    nameValuePairs.put("email", email);
                    nameValuePairs.put("package_name",packagename);

                    try {
                        stringResponse = (post(MiddlewareInterface.baseURL + "delete-account", nameValuePairs));
                        response = String.valueOf(stringResponse);

                    } catch (IOException e) {
                        e.printStackTrace();
                        response = "";
                    }

                    Log.d("deleteresponseRestore", response);

                    if (!response.equalsIgnoreCase("")) {

                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                        editor.putString("deleteresponseRestore", response);
                        editor.commit();
                        String jsonresponse = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("deleteresponseRestore", response);
                        JSONObject jObject = new JSONObject(jsonresponse);

                        String message;

                        // Starts at 2, so a reply without "status" never takes the status-1
                        // branch.
                        int status = 2;

                        if (jObject.has("status")) {
                            status = Integer.parseInt(jObject.getString("status"));

                            if (status == 1) {
                                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("login", false).commit();
                                // Read back right after a synchronous commit, so prefLogin is
                                // false here and the Runnable below sets the Login label.
                                Boolean prefLogin = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).
                                        getBoolean("login", false);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!prefLogin) {
                                            signoutTV.setText("Login");
                                        }
                                        deleted_account.setVisibility(View.GONE);
                                        finish();
                                    }
                                });

                            }
                        }

                        if (jObject.has("info")) {
                            message = jObject.getString("info");

                            // Posted after the finish Runnable, so both run on the UI thread in
                            // that order. A Toast made from the application context still shows
                            // after the activity closes.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                }
                            });

                        }

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Only hides the progress bar; the UI changes driven by the reply were already posted from
         * doInBackground.
         */
        @Override
        protected void onPostExecute(String result) {
            try {

                if(progressBar!=null){
                    progressBar.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
