/*
 * Runs a sign-up screen that gathers name, email, phone, password and a repeated password, checks
 * them on the UI thread and, if the device is online, posts them from an AsyncTask to the
 * middleware's "signup" endpoint as a form-encoded body. The JSON reply is parsed on the worker
 * thread: any id and name are stored through MiddlewareInterface's preference helper, a status of
 * 1 marks the user as logged in, and an "info" message is shown before the screen closes. The
 * activity's String fields are the shared state: validate() and signup() fill them from the
 * inputs, and the task reads them later.
 */
package com.soltanex.LoginAndBackup;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class SignupActivity extends BaseActivity {

    EditText NameEdtTv, EmailEdtTv, PhoneEdtTv,cnfrmpasswordEdtTv,passwordEdtTv;

    ImageView passEyeBtn,cnfrmpassEyeBtn;

    /**
     * Each label is shown by validate() when its field fails and hidden when it passes, so stale
     * errors clear on the next attempt.
     */
    TextView nameErrorTxt,emailErrorTxt,phoneErrorTxt,passwordErrorTxt,cnfrmpasswordErrorTxt;

    CardView registerBtn;

    ImageView mainpage,imgviewback;

    /**
     * True means the next tap on the eye reveals the password; every tap flips it, so it must stay
     * in step with the icon and masking.
     */
    private boolean isShowPass = true;

    private boolean isShowConfirmPass = true;

    /**
     * Written from the trimmed inputs by validate() and again by signup(); the background task
     * reads them rather than taking parameters.
     */
    String name,email,mobile,password,reEnterPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is only printed, so the screen can stay open with some views
        // or listeners not wired.
        try {
            setContentView(R.layout.activity_signup);


            NameEdtTv = findViewById(R.id.NameEdtTv);
            EmailEdtTv = findViewById(R.id.EmailEdtTv);
            PhoneEdtTv = findViewById(R.id.PhoneEdtTv);

            passwordEdtTv = findViewById(R.id.passwordEdtTv);
            cnfrmpasswordEdtTv = findViewById(R.id.cnfrmpasswordEdtTv);

            registerBtn = findViewById(R.id.registerBtn);

            mainpage = findViewById(R.id.mainpage);
            imgviewback= findViewById(R.id.imgviewback);

            nameErrorTxt = findViewById(R.id.nameErrorTxt);
            emailErrorTxt = findViewById(R.id.emailErrorTxt);
            phoneErrorTxt = findViewById(R.id.phoneErrorTxt);
            passwordErrorTxt = findViewById(R.id.passwordErrorTxt);
            cnfrmpasswordErrorTxt = findViewById(R.id.cnfrmpasswordErrorTxt);

            passEyeBtn = findViewById(R.id.passEyeBtn);
            cnfrmpassEyeBtn = findViewById(R.id.cnfrmpassEyeBtn);

            // Both the back arrow and the main-page image just trigger normal back navigation.
            imgviewback.setOnClickListener(view -> {
                try {
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            mainpage.setOnClickListener(view -> {
                try {
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });


            // Register goes through signup(), which validates before any network work.
            registerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        signup();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            passEyeBtn.setOnClickListener(view -> {
                try {
                    showHidePassword();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            cnfrmpassEyeBtn.setOnClickListener(view -> {
                try {
                    showHideConfirmPassword();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //To show or hide password---------------------------------------------------------------------

    private void showHidePassword() {
        try {
            // Trace: the first tap finds isShowPass true, removes masking and shows the
            // visible-eye icon; the flag becomes false, so the second tap restores masking and the
            // blue icon.
            if (isShowPass) {
                passEyeBtn.setImageResource(R.drawable.pass_eye_visble);
                // A null transformation method shows the characters as typed.
                passwordEdtTv.setTransformationMethod(null);
                int pos = passwordEdtTv.getText().toString().length();
                // Only on API 26 and later is the cursor moved to the end of the text after the
                // masking changes; older versions skip it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    passwordEdtTv.setSelection(pos);
                }
            } else {
                passEyeBtn.setImageResource(R.drawable.pass_eye_blue);
                passwordEdtTv.setTransformationMethod(new PasswordTransformationMethod());
                int pos = passwordEdtTv.getText().toString().length();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    passwordEdtTv.setSelection(pos);
                }

            }

            // Flipped after the branch, so the next tap takes the other branch.
            isShowPass = !isShowPass;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same toggle as showHidePassword() but for the confirm field, with its own flag so the two
     * fields switch independently.
     */
    private void showHideConfirmPassword() {
        try {
            if (isShowConfirmPass) {
                cnfrmpassEyeBtn.setImageResource(R.drawable.pass_eye_visble);
                cnfrmpasswordEdtTv.setTransformationMethod(null);
                int pos = cnfrmpasswordEdtTv.getText().toString().length();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    cnfrmpasswordEdtTv.setSelection(pos);
                }
            } else {
                cnfrmpassEyeBtn.setImageResource(R.drawable.pass_eye_blue);
                cnfrmpasswordEdtTv.setTransformationMethod(new PasswordTransformationMethod());
                int pos = cnfrmpasswordEdtTv.getText().toString().length();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    cnfrmpasswordEdtTv.setSelection(pos);
                }

            }

            isShowConfirmPass = !isShowConfirmPass;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //signup method------------------------------------------------------------------------------
    public void signup(){
        try {
            // validate() already reads every field and updates all error labels; a false result
            // stops here with nothing sent.
            if (!validate()) {
                return;
            }
            // Reading the inputs again gives the same values validate() just stored, since both
            // run in one click on the UI thread.
            name = NameEdtTv.getText().toString().trim();
            email = EmailEdtTv.getText().toString().trim();
            mobile = PhoneEdtTv.getText().toString().trim();
            password = passwordEdtTv.getText().toString().trim();
            reEnterPassword = cnfrmpasswordEdtTv.getText().toString().trim();
            try {
                // Without a connection the user only gets a toast and the fields stay as entered.
                if(MiddlewareInterface.isOnline(getApplicationContext())){

                    // The task reads the activity's name, email, mobile and password fields from a
                    // background thread. Those fields must not be reassigned while a request is
                    // running, so the register button is disabled until it ends.
                    new postSignup().execute();

                }else {
                    Toast.makeText(getApplicationContext(),"No Network Connection Available !!!",Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Validate method-----------------------------------------------------------------------------------------------
    public boolean validate() {

        boolean valid=false;
        try {
            name = NameEdtTv.getText().toString().trim();
            email = EmailEdtTv.getText().toString().trim();
            mobile = PhoneEdtTv.getText().toString().trim();
            password = passwordEdtTv.getText().toString().trim();
            reEnterPassword = cnfrmpasswordEdtTv.getText().toString().trim();

            // No check returns early; each one only clears valid, so one tap updates every label.
            // Example: an empty name and a 9-character phone show both nameErrorTxt and
            // phoneErrorTxt.
            valid = true;

            if (name.isEmpty()) {
                valid = false;
                nameErrorTxt.setVisibility(View.VISIBLE);
            } else {
                nameErrorTxt.setVisibility(View.GONE);
            }

            // Uses Android's built-in email pattern; the empty check also shows the error for a
            // blank field.
            if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                valid = false;
                emailErrorTxt.setVisibility(View.VISIBLE);
            } else {
                emailErrorTxt.setVisibility(View.GONE);
            }

            // Only the trimmed length is checked: 10 characters pass, while 9 or 11 fail.
            if (mobile.length() != 10) {
                valid = false;
                phoneErrorTxt.setVisibility(View.VISIBLE);
            } else {
                phoneErrorTxt.setVisibility(View.GONE);
            }

            if (password.isEmpty()) {
                valid = false;
                passwordErrorTxt.setVisibility(View.VISIBLE);
            } else {
                passwordErrorTxt.setVisibility(View.GONE);
            }

            // Both values are compared after trimming, so trailing spaces in either field do not
            // cause a mismatch.
            if (reEnterPassword.isEmpty() || !reEnterPassword.equals(password)) {
                valid = false;
                cnfrmpasswordErrorTxt.setVisibility(View.VISIBLE);
            } else {
                cnfrmpasswordErrorTxt.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during checking counts as invalid, so signup() sends nothing.
            return false;
        }
        return valid;

    }

    public String getAndroidVersion() {
        String versionRelease = Build.VERSION.RELEASE;
        int versionSdkNumber  = Build.VERSION.SDK_INT;
        // Example: SDK_INT 30 with RELEASE "11" gives "Android SDK: 30 (11)".
        String message 		  = "Android SDK: " + versionSdkNumber + " (" + versionRelease +")";
        return message;
    }

    private String getDeviceID() {
        // Returns the platform's ANDROID_ID setting for this device.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the response body only for HTTP 200 and an empty string for any other status; a bad
     * URL becomes IllegalArgumentException and network errors propagate as IOException.
     */
    public String post(String endpoint, Map<String, String> params)
            throws IOException {

        URL url;
        try {
            url = new URL(endpoint);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("invalid url: " + endpoint);
        }

        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();


        // constructs the POST body using the parameters
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            bodyBuilder.append(param.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            // The separator goes between pairs only, so there is no trailing "&"; an empty map
            // gives an empty body.
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }

        }


        String responseData = "";
        String body = bodyBuilder.toString();

        // the body holds the password, so it is not logged
        Log.v("ServerUtillis", "Posting to " + url);

        // The byte array, not the string, fixes the content length, so the same array must be the
        // one written.
        byte[] bytes = body.getBytes();

        HttpURLConnection conn = null;
        try {

            Log.e("URL", "> " + url);

            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Fixed-length streaming sends the body unbuffered and requires exactly bytes.length
            // bytes to be written.
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            // Get the status code
            int status = conn.getResponseCode();



            // handle the response
            if (status == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line = "";

                StringBuffer sb = new StringBuffer();

                // Lines are joined without separators, so a multi-line reply becomes one string.
                while (line != null) {
                    line = reader.readLine();
                    if (line != null) {
                        sb.append(line);
                    }
                }
                reader.close();
                responseData = sb.toString();
            }
            else {
                responseData = "";
            }
            Log.d("statusss", status + "");
            // If response is not success

            if (status != 200) {
                return "";
            }

        } finally {
            // Runs whether the request succeeds or throws, so the connection is always released.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return responseData;
    }
    //postSignup async task--------------------------------------------------------------------------------------------
    private class postSignup extends AsyncTask<String, Void, String> {


        protected void onPreExecute() {
            registerBtn.setEnabled(false);
        }
        protected String doInBackground(String... params) {

            try {
                String appPackageName = getApplicationContext().getPackageName();
                String userid = "";

                String responseData = "";
                // These keys are the form field names the server receives; package_name comes from
                // the running app.
                Map<String, String> requestParams = new HashMap<String, String>();
                requestParams.put("name", name);


                requestParams.put("email", email);


                requestParams.put("phone_number", mobile);



                requestParams.put("password", password);

                requestParams.put("package_name", appPackageName);




                try {
                    // An IOException leaves responseData empty; other exceptions from post() reach
                    // the outer catch below.
                    responseData = post(MiddlewareInterface.baseURL+"signup", requestParams);


                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("responseSignup", responseData);
                // post() returns an empty string for any non-200 status or when the request threw,
                // so an empty response means nothing is parsed and nothing is stored; the user is
                // told instead.
                if (!responseData.equalsIgnoreCase("")) {
                    // Text that is not a JSON object throws here and reaches the outer catch, so
                    // no toast is shown.
                    JSONObject jsonResponse = new JSONObject(responseData);
                    if (jsonResponse.has("id")) {
                        userid = jsonResponse.getString("id");
                        // The id and name are stored whenever present, whatever the status value.
                        MiddlewareInterface.SharedPreferenceUtility.getInstance(SignupActivity.this).putString(MiddlewareInterface.responseUserid, userid);


                    }
                    if (jsonResponse.has("name")) {
                        String username = jsonResponse.getString("name");


                        MiddlewareInterface.SharedPreferenceUtility.getInstance(SignupActivity.this).putString(MiddlewareInterface.responseUsername, username);

                    }
                    if (jsonResponse.has("status")) {
                        // The status is read as a string and parsed, so both "1" and 1 work; a
                        // non-numeric value throws to the outer catch. Status 1 stores login true,
                        // login type "S" and the email, and commit() writes it synchronously on
                        // this worker thread.
                        if(Integer.parseInt(jsonResponse.getString("status"))== 1){
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("login", true).putString("logintype", "S").putString("email",email).commit();
                        }
                        // The screen closes only when both status and info are present; otherwise
                        // it stays open without a message. Example: {"status":"0","info":"Email
                        // exists"} shows that text and finishes without logging in.
                        if (jsonResponse.has("info")) {
                            String info = jsonResponse.getString("info");
                            // Toasts and finish() must run on the UI thread, hence the hop from
                            // the worker thread.
                            SignupActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(),info,Toast.LENGTH_SHORT).show();

                                    finish();
                                }
                            });
                        }

                    }
                } else {
                    // Covers both a non-200 status and a failed request, since post() reports both
                    // as an empty string.
                    SignupActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),"Request failed, please try again",Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is unused. All outcomes are handled inside doInBackground, so
            // onPostExecute only enables the register button again.
            return null;

        }

        /**
         * Runs even when doInBackground caught an exception, so the button is always usable again.
         */
        protected void onPostExecute(String responseData) {
            registerBtn.setEnabled(true);
        }


    }

}
