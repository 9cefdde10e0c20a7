/*
 * Lets a user request a password reset by email. The address is checked against Android's email
 * pattern, and if it passes and MiddlewareInterface.isOnline reports a connection, a background
 * task posts it with the package name to the forgot-password endpoint. A 200 reply is saved under
 * responseforgotpassword in the default shared preferences, read back and parsed. Its userid and
 * username are stored if present, a status of 1 closes the screen, and any info text is shown as a
 * toast. Empty replies are reported as a failed request, and a progress bar is visible while the
 * task runs.
 */
package com.soltanex.LoginAndBackup;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.book.hindibible.R;
import com.soltanex.BaseActivity;
import com.soltanex.middleware.MiddlewareInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ForgotPassword extends BaseActivity {
    private static final String TAG = "SignupActivity";
    EditText _emailText;
    ImageView imgviewback,mainpage;
    CardView _submit;
    String email, deviceType, version, OS, ipAdderss, devideId;
    TextView loginBtn;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_forgotpassword);
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            imgviewback = (ImageView) findViewById(R.id.imgviewback);
            mainpage = (ImageView) findViewById(R.id.mainpage);

            _emailText = (EditText) findViewById(R.id.emailEdtTv);
            loginBtn = (TextView) findViewById(R.id.loginBtn);
            _submit = (CardView) findViewById(R.id.submitBtn);
            // Errors thrown from submit are caught here, so a failing tap only prints a trace.
            _submit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    try {
                        submit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            imgviewback.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    finish();
                }
            });

            mainpage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    finish();
                }
            });

            // The login link acts like the system back action instead of calling finish directly.
            loginBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-reads the trimmed email after validation, fills the device fields and starts the reset
     * task when online; offline shows a long toast. Exceptions while starting the task are ignored
     * without a trace.
     */
    public void submit() {
        if (!validate()) {
            return;
        }
        email = _emailText.getText().toString().trim();
        if (MiddlewareInterface.isTablet(getApplicationContext())) {
            deviceType = "Tablet";
        } else {
            deviceType = "Mobile";
        }
        devideId = getDeviceID();
        OS = "Android";
        version = getAndroidVersion();
        ipAdderss = "";

        try {
            if (MiddlewareInterface.isOnline(getApplicationContext())) {
                new Forgetpassword().execute();
            } else {
                Toast.makeText(getApplicationContext(), "No Network Connection Available !!!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }

    public boolean validate() {
        boolean valid = true;
        email = _emailText.getText().toString().trim();

        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            _emailText.setError("enter a valid email address");
            valid = false;
        } else {
            _emailText.setError(null);
        }

        return valid;
    }

    /**
     * Builds and sends the same form POST as in Changepassword, but failures are not caught here.
     * A malformed URL throws IllegalArgumentException and connection errors propagate as
     * IOException, with the connection still disconnected in finally.
     */
    public String post(String url, Map<String, String> params) throws IOException {
        String response = "";
        HttpURLConnection conn = null;
        URL endpoint;
        try {
            endpoint = new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("invalid url: " + url);
        }
        // Values are URL-encoded, so an email containing '+' or '&' reaches the server as
        // typed.
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            bodyBuilder.append(param.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }
        String body = bodyBuilder.toString();
        Log.v("ServerUtillis", "Posting '" + body + "' to " + url);
        byte[] bytes = body.getBytes();

        try {
            Log.e("URL", "> " + endpoint);
            conn = (HttpURLConnection) endpoint.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty(
                    "Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();

            int status = conn.getResponseCode();
            if (status == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer serverResponse = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    serverResponse.append(line);
                }
                reader.close();
                response = serverResponse.toString();
            } else {
                response = "";
            }
            Log.d("statusss", status + "");
            // Any status but 200 yields an empty string, which doInBackground treats as a failed
            // request.
            if (status != 200) {
                return "";
            }
        } finally {
            // Runs on every path after the connection attempt, including the early empty return
            // and thrown I/O errors.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    /**
     * onPreExecute shows the progress bar before the work starts, doInBackground sends the request
     * and handles the reply, and onPostExecute hides the bar once the background work returns,
     * whatever the outcome.
     */
    private class Forgetpassword extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        // Call after onPreExecute method
        protected String doInBackground(String... urls) {
            try {
                String package_name = getApplicationContext().getPackageName();
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", email);
                params.put("package_name", package_name);
                String response = "";
                try {
                    // An IOException is caught here and leaves response empty. An
                    // IllegalArgumentException from a bad URL reaches the outer catch, so no toast
                    // is shown in that case.
                    response = post(MiddlewareInterface.baseURL +"forgot-password", params);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("responseSignup", response);
                if (!response.equalsIgnoreCase("")) {
                    // The raw reply is committed synchronously and then read back. The default for
                    // the read is the reply itself, so the same text is parsed either way.
                    SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(ForgotPassword.this);
                    SharedPreferences.Editor editor = shared.edit();
                    editor.putString("responseforgotpassword", response);
                    editor.commit();
                    SharedPreferences shared_response = PreferenceManager.getDefaultSharedPreferences(ForgotPassword.this);
                    String myPreference = shared_response.getString("responseforgotpassword", response);
                    // Text that is not a JSON object throws here, and the catch below only prints
                    // it, so no toast appears.
                    JSONObject json = new JSONObject(myPreference);

                    if (json.has("userid")) {
                        final String useridStr = json.getString("userid");
                        MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putString(MiddlewareInterface.responseUserid, useridStr);
                    }

                    if (json.has("username")) {
                        final String userNameStr = json.getString("username");
                        MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putString(MiddlewareInterface.responseUsername, userNameStr);
                    }
                    int status = 0;
                    if (json.has("status")) {
                        status = Integer.parseInt(json.getString("status"));
                        // A status of 1 finishes the activity, yet the info toast below is still
                        // shown, because it uses the application context.
                        if (status == 1) {
                            finish();
                        }
                    }
                    if (json.has("info")) {
                        final String info = json.getString("info");
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    // The request failed or the reply was not 200.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Request failed, please try again", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Wrapped so that a failure while hiding the bar cannot escape the callback.
                progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the Settings.Secure ANDROID_ID string, which submit stores in devideId.
     */
    private String getDeviceID() {
        return Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Builds text such as "Android SDK: 33 (13)" from the API level and the release name.
     */
    public String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        return "Android SDK: " + sdkVersion + " (" + release + ")";
    }
}
