/*
 * Runs a login screen with two sign-in paths: email plus password, or email followed by a
 * six-digit one-time code. Each button validates the fields, checks connectivity, shows the
 * progress bar and starts an AsyncTask that sends form fields through post() and parses the JSON
 * reply. Every task stores any returned id and name through
 * MiddlewareInterface.SharedPreferenceUtility, shows the server's info message, and ends in
 * requestEnded, which hides the progress bar and reports an empty reply as a failure. The code
 * path first calls getLoginOTPResp; a status of 1 swaps in the OTP view through showOTPView, and
 * the submit button then sends the six boxes through getOTPResp. A status of 1 from the password
 * or code path marks the user as logged in via the default SharedPreferences.
 */
package com.soltanex.LoginAndBackup;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.book.hindibible.OTPPasteListener;
import com.book.hindibible.R;
import com.soltanex.BaseActivity;
import com.soltanex.MonitoringEditText;
import com.soltanex.activity.OTPTextKeyListener;
import com.soltanex.activity.OTPTextWatcher;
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

/**
 * Implements OTPPasteListener so that each of the six OTP boxes can call back into onOTPPaste once
 * setPasteListener has registered this activity.
 */
public class LoginOTPActivity extends BaseActivity implements OTPPasteListener {
    /**
     * Box order matters: getOTPResp joins their texts from box 1 to box 6, and showOTPView puts
     * them into the watcher array in the same order.
     */
    MonitoringEditText otpEditBox1, otpEditBox2, otpEditBox3, otpEditBox4, otpEditBox5, otpEditBox6;
    ProgressBar progressBar;
    /**
     * Container for the code entry view, made visible in place of loginlayout by showOTPView.
     */
    View inflateOTPpage;

    LinearLayout loginlayout;
    CardView loginOTPBtn, loginBtn,submitLayout;
    ImageView mainpage,imgviewback, passEyeBtn;
    /**
     * EmailEdtTv is read again by every request task, while userEmailEdtTv only displays the email
     * once the OTP view is shown.
     */
    EditText EmailEdtTv, userEmailEdtTv, passwordEdtTv;
    TextView signUpBtn, forgotPasswordBtn, passwordErrorTxt, emailErrorTxt;
    /**
     * True means the next tap of the eye button reveals the password; showHidePassword flips it
     * after each tap.
     */
    private boolean isShowPass = true;
    /**
     * Static, so it is shared by all instances and requests; a reply without a status field leaves
     * the previous value in place for the check in getLoginOTPResp.
     */
    static int StatusVal;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // All setup runs in one try, so a failure at any step skips every later listener and the
        // paste registration.
        try {
            setContentView(R.layout.login_otp);

            loginBtn = findViewById(R.id.loginBtn);
            loginlayout = findViewById(R.id.loginlayout);
            inflateOTPpage = findViewById(R.id.inflateotpage);
            signUpBtn = findViewById(R.id.signUpBtn);
            loginOTPBtn = findViewById(R.id.loginOTPBtn);

            mainpage = findViewById(R.id.mainpage);
            imgviewback = findViewById(R.id.imgviewback);

            EmailEdtTv = findViewById(R.id.EmailEdtTv);
            passwordEdtTv = findViewById(R.id.passwordEdtTv);
            passwordErrorTxt = findViewById(R.id.passwordErrorTxt);
            emailErrorTxt = findViewById(R.id.emailErrorTxt);
            forgotPasswordBtn = findViewById(R.id.forgotPasswordBtn);
            userEmailEdtTv = findViewById(R.id.userEmailEdtTv);

            submitLayout = findViewById(R.id.submitLayout);

            otpEditBox1 = findViewById(R.id.otpEditBox1);
            otpEditBox2 = findViewById(R.id.otpEditBox2);
            otpEditBox3 = findViewById(R.id.otpEditBox3);
            otpEditBox4 = findViewById(R.id.otpEditBox4);
            otpEditBox5 = findViewById(R.id.otpEditBox5);
            otpEditBox6 = findViewById(R.id.otpEditBox6);

            progressBar = findViewById(R.id.progressBar);

            passEyeBtn = findViewById(R.id.passEyeBtn);
            // The eye button toggles password visibility.
            passEyeBtn.setOnClickListener(view -> {
                try {
                    showHidePassword();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // The back arrow and the main page icon both act as the system back action.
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

            // Logs in with email and password
            loginBtn.setOnClickListener(view -> {
                try {
                    verifyPswdLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Opens the password reset screen on top of this one, leaving this activity in place.
            forgotPasswordBtn.setOnClickListener(view -> {
                try {
                    Intent forgotPasswordIntent = new Intent(LoginOTPActivity.this, ForgotPassword.class);
                    startActivity(forgotPasswordIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });


            // Requests an OTP for the entered email
            loginOTPBtn.setOnClickListener(view -> {
                try {
                    verifyOTPLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Verifies the entered OTP
            submitLayout.setOnClickListener(view -> {
                try {
                    callOTPAPI();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            signUpBtn.setOnClickListener(view -> {
                try {
                    Intent signUpIntent = new Intent(getApplicationContext() ,SignupActivity.class);
                    startActivity(signUpIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Must run after the six OTP boxes are looked up above, since it calls a method on
            // each of them.
            setPasteListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles between plain and masked password text and swaps the eye icon to match the new
     * state.
     */
    private void showHidePassword() {

        try {

            if (isShowPass) {
                passEyeBtn.setImageResource(R.drawable.pass_eye_visble);
                // A null transformation shows the raw characters.
                passwordEdtTv.setTransformationMethod(null);
                // Changing the transformation can reset the cursor, so it is moved back to the
                // end; for an eight-character password the selection goes to index 8.
                int pos = passwordEdtTv.getText().toString().length();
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

            // Flipped only after the new state is applied, so an exception above leaves the flag
            // unchanged.
            isShowPass = !isShowPass;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits the six OTP digits. The progress bar is shown here and hidden when the task ends.
     */
    private void callOTPAPI() {
        try {
            // The progress bar is only shown when a task actually starts; when offline, a toast is
            // shown and no request is made.
            if (MiddlewareInterface.isOnline(getApplicationContext())) {
                progressBar.setVisibility(View.VISIBLE);
                new getOTPResp().execute();
            } else {
                Toast.makeText(getApplicationContext(), "No Network Connection Available !!!", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Checks the email format and that the password is non-empty, then starts the password login
     * task.
     */
    public void verifyPswdLogin() {
        try {

            // The trimmed values serve only the checks; getLoginResp reads both fields again
            // itself.
            String email = EmailEdtTv.getText().toString().trim();
            String password = passwordEdtTv.getText().toString().trim();

            boolean isvalid = true;
            // Both checks run before deciding, so one tap updates both error labels together.
            if (!email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                emailErrorTxt.setVisibility(View.GONE);
            } else {
                emailErrorTxt.setVisibility(View.VISIBLE);
                isvalid = false;
            }

            // The password is only checked for being non-empty; any length or content passes.
            if (password.isEmpty()) {
                passwordErrorTxt.setVisibility(View.VISIBLE);
                isvalid = false;
            } else
                passwordErrorTxt.setVisibility(View.GONE);

            if (isvalid) {
                if (MiddlewareInterface.isOnline(getApplicationContext())) {
                    progressBar.setVisibility(View.VISIBLE);
                    new getLoginResp().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "No Network Connection Available !!!", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a login code; only the email is validated here, so the password field may be empty
     * when getLoginOTPResp sends it.
     */
    public void verifyOTPLogin() {
        try {

            String email = EmailEdtTv.getText().toString().trim();

            boolean isvalid = true;
            if (!email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                emailErrorTxt.setVisibility(View.GONE);
            } else {
                emailErrorTxt.setVisibility(View.VISIBLE);
                isvalid = false;
            }


            if (isvalid) {
                if (MiddlewareInterface.isOnline(getApplicationContext())) {
                    progressBar.setVisibility(View.VISIBLE);
                    new getLoginOTPResp().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "No Network Connection Available !!!", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onOTPPaste() {
        pasteTextToEditTexts();
    }

    /**
     * Registers this activity with every OTP box so that a paste into any of them fills all six.
     */
    public void setPasteListener() {
        otpEditBox1.setOtpPasteListener(this);
        otpEditBox2.setOtpPasteListener(this);
        otpEditBox3.setOtpPasteListener(this);
        otpEditBox4.setOtpPasteListener(this);
        otpEditBox5.setOtpPasteListener(this);
        otpEditBox6.setOtpPasteListener(this);
    }

    /**
     * Spreads the clipboard text over the six boxes, starting each box at the next character.
     */
    public void pasteTextToEditTexts() {
        try {
            String pastedText = "";
            ClipboardManager clipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
            // If the clipboard holds no text, the exception is caught below and no box changes.
            pastedText = clipboard.getText().toString();

            if (pastedText == null || pastedText.equalsIgnoreCase("")) {
                return;
            }
            // substring(k) keeps everything from index k on, so "123456" sets the boxes to
            // "123456", "23456", "3456", "456", "56" and "6". With "123", substring(4) throws, so
            // boxes 1 to 4 are set (box 4 empty) and boxes 5 and 6 keep their old text.
            otpEditBox1.setText(pastedText.substring(0));
            otpEditBox2.setText(pastedText.substring(1));
            otpEditBox3.setText(pastedText.substring(2));
            otpEditBox4.setText(pastedText.substring(3));
            otpEditBox5.setText(pastedText.substring(4));
            otpEditBox6.setText(pastedText.substring(5));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
     // Shows the OTP entry view and wires up the six OTP boxes
    public void showOTPView(String email) {
        try {
            // One array shared by every watcher and key listener below, indexed in box order, so
            // each listener can reach the boxes beside its own.
            EditText passwordEditTexts[] = new EditText[6];
            passwordEditTexts[0] = otpEditBox1;
            passwordEditTexts[1] = otpEditBox2;
            passwordEditTexts[2] = otpEditBox3;
            passwordEditTexts[3] = otpEditBox4;
            passwordEditTexts[4] = otpEditBox5;
            passwordEditTexts[5] = otpEditBox6;

            // Focus starts on the first box so typing begins at digit one.
            otpEditBox1.requestFocus();

            // Each box gets its own watcher, built with that box and the shared array.
            otpEditBox1.addTextChangedListener(new OTPTextWatcher(otpEditBox1, passwordEditTexts, this, false));
            otpEditBox2.addTextChangedListener(new OTPTextWatcher(otpEditBox2, passwordEditTexts, this, false));
            otpEditBox3.addTextChangedListener(new OTPTextWatcher(otpEditBox3, passwordEditTexts, this, false));
            otpEditBox4.addTextChangedListener(new OTPTextWatcher(otpEditBox4, passwordEditTexts, this, false));
            otpEditBox5.addTextChangedListener(new OTPTextWatcher(otpEditBox5, passwordEditTexts, this, false));
            otpEditBox6.addTextChangedListener(new OTPTextWatcher(otpEditBox6, passwordEditTexts, this, false));


            // Key listeners are built the same way as the watchers: the box itself plus the shared
            // array.
            otpEditBox1.setOnKeyListener(new OTPTextKeyListener(otpEditBox1, passwordEditTexts, this, false));
            otpEditBox2.setOnKeyListener(new OTPTextKeyListener(otpEditBox2, passwordEditTexts, this, false));
            otpEditBox3.setOnKeyListener(new OTPTextKeyListener(otpEditBox3, passwordEditTexts, this, false));
            otpEditBox4.setOnKeyListener(new OTPTextKeyListener(otpEditBox4, passwordEditTexts, this, false));
            otpEditBox5.setOnKeyListener(new OTPTextKeyListener(otpEditBox5, passwordEditTexts, this, false));
            otpEditBox6.setOnKeyListener(new OTPTextKeyListener(otpEditBox6, passwordEditTexts, this, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A separate try, so the view swap and the email display still happen even if the listener
        // wiring above failed.
        try {
            loginlayout.setVisibility(View.GONE);
            inflateOTPpage.setVisibility(View.VISIBLE);
            userEmailEdtTv.setText(email);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Posts the email, the joined six digits and the package name to the otp-verification
     * endpoint, then stores the returned user data.
     */
    private class getOTPResp extends AsyncTask<String, Void, String> {
        /**
         * Per-task fields; strAdresponse stays empty unless a 200 reply is read, and onPostExecute
         * passes it to requestEnded.
         */
        String strAdresponse = "", appName = "";

        @Override
        protected String doInBackground(String... urls) {
            try {
                // If the connection dropped since the click, nothing is sent and the empty
                // response makes requestEnded report a failure.
                if (MiddlewareInterface.isOnline(getApplicationContext())) {
                    appName = getApplicationContext().getPackageName();
                    // Boxes holding "1","2","3","4","5","6" give "123456"; an empty box shortens
                    // the code rather than leaving a gap.
                    String otp = otpEditBox1.getText().toString() + otpEditBox2.getText().toString() + otpEditBox3.getText().toString() + otpEditBox4.getText().toString() + otpEditBox5.getText().toString() + otpEditBox6.getText().toString();
                    Map<String, String> data = new HashMap<>();
                    // The email is sent as typed, without the trim used during validation.
                    data.put("email", EmailEdtTv.getText().toString());
                    data.put("otp", otp);
                    data.put("package_name", appName);
                    try {
                        // post() returns an empty string for a non-200 status or any failure
                        // inside it; the IOException catch also leaves it empty.
                        strAdresponse =post(MiddlewareInterface.baseURL+"otp-verification", data);
                    } catch (IOException e) {
                        e.printStackTrace();
                        strAdresponse = "";
                    }

                    Log.d("strAdresponse", strAdresponse);

                    // An empty string here means an I/O failure or a non-200 reply from post().
                    // Nothing is stored, and onPostExecute reports the failure.
                    if (!strAdresponse.equalsIgnoreCase("")) {
                        // A reply that is not valid JSON throws here, and the outer catch clears
                        // strAdresponse, so requestEnded reports a failure.
                        JSONObject jsonObj = new JSONObject(strAdresponse);
                        if (jsonObj.has("id")) {
                            String strAddedByid = jsonObj.getString("id");
                            // Id and name are stored whenever present, regardless of status, and
                            // before the status is parsed.
                            MiddlewareInterface.SharedPreferenceUtility.getInstance(LoginOTPActivity.this).putString(MiddlewareInterface.responseUserid, strAddedByid);
                        }
                        if (jsonObj.has("name")) {
                            String strusername = jsonObj.getString("name");
                            MiddlewareInterface.SharedPreferenceUtility.getInstance(LoginOTPActivity.this).putString(MiddlewareInterface.responseUsername, strusername);
                        }
                        if (jsonObj.has("status")) {
                            String status = jsonObj.getString("status");
                            // The status arrives as a string and is parsed, so "1" becomes 1. A
                            // non-numeric value throws and is handled by the outer catch, after id
                            // and name were already stored.
                            if(Integer.parseInt(status)==1) {
                                SharedPreferences sharedpref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                // Marks the session as logged in with type "S" and the typed
                                // email; commit writes synchronously on this worker thread.
                                sharedpref.edit().putBoolean("login", true).putString("logintype", "S").putString("email", EmailEdtTv.getText().toString()).commit();
                            }
                        }

                        // The "info" message is shown whatever the status value was; the activity
                        // closes only on status 1, so a wrong code can be typed again.
                        if (jsonObj.has("info")) {
                            String strMessage = jsonObj.getString("info");
                            // The toast and the progress bar must be touched on the UI thread, so
                            // this work is posted there from the background task.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(getApplicationContext(), strMessage, Toast.LENGTH_SHORT).show();
                                    // optInt gives 0 when status is missing or not numeric, so in
                                    // those cases the activity stays open.
                                    if (jsonObj.optInt("status") == 1) {
                                        finish();
                                    }

                                }
                            });
                        }
                    }
                }
            } catch (final Exception e) {
                // Any parse or runtime failure ends here and clears the response, so onPostExecute
                // shows the failure toast.
                Log.e("HttpManager", "ClientProtocolException thrown" + e);
                e.printStackTrace();
                strAdresponse = "";
            }

            // The result value is not used; onPostExecute reads the strAdresponse field instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after every attempt, whether it succeeded or failed.
            requestEnded(strAdresponse);
        }
    }
    /**
     * Password login: posts email, password, otp_flag and package name to the login endpoint.
     */
    private class getLoginResp extends AsyncTask<String, Void, String> {
        String strAdresponse = "", appName = "";

        @Override
        protected String doInBackground(String... urls) {
            try {
                if (MiddlewareInterface.isOnline(getApplicationContext())) {
                    appName = getApplicationContext().getPackageName();
                    Map<String, String> data = new HashMap<>();
                    data.put("email", EmailEdtTv.getText().toString());
                    data.put("password", passwordEdtTv.getText().toString());
                    // otp_flag is "0" here and "1" in getLoginOTPResp, which posts to the same
                    // login endpoint.
                    data.put("otp_flag", "0");
                    data.put("package_name", appName);
                    try {
                        strAdresponse =post(MiddlewareInterface.baseURL+"login", data);
                    } catch (IOException e) {
                        e.printStackTrace();
                        strAdresponse = "";
                    }

                    Log.d("strAdresponse", strAdresponse);

                    if (!strAdresponse.equalsIgnoreCase("")) {
                        JSONObject jsonObj = new JSONObject(strAdresponse);
                        if (jsonObj.has("id")) {
                            String strAddedByid = jsonObj.getString("id");
                            MiddlewareInterface.SharedPreferenceUtility.getInstance(LoginOTPActivity.this).putString(MiddlewareInterface.responseUserid, strAddedByid);
                        }
                        if (jsonObj.has("name")) {
                            String strusername = jsonObj.getString("name");
                            MiddlewareInterface.SharedPreferenceUtility.getInstance(LoginOTPActivity.this).putString(MiddlewareInterface.responseUsername, strusername);
                        }
                        if (jsonObj.has("status")) {
                            String status = jsonObj.getString("status");
                            // Status 1 stores the login flags and calls finish() from this worker
                            // thread, before the info toast is queued; the toast uses the
                            // application context.
                            if(Integer.parseInt(status)==1) {
                                SharedPreferences sharedpref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                sharedpref.edit().putBoolean("login", true).putString("logintype", "S").putString("email", EmailEdtTv.getText().toString()).commit();
                                finish();
                            }
                        }

                        if (jsonObj.has("info")) {
                            String strMessage = jsonObj.getString("info");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(getApplicationContext(), strMessage, Toast.LENGTH_SHORT).show();

                                }
                            });
                        }
                    }
                }
            } catch (final Exception e) {
                // A reply that cannot be read counts as no reply in onPostExecute.
                Log.e("HttpManager", "ClientProtocolException thrown" + e);
                strAdresponse = "";
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Hides the progress bar even when the reply has no info field, since the info
            // runnable is then never posted.
            requestEnded(strAdresponse);
        }
    }

    /**
     * Asks the login endpoint to send a code, then switches to the OTP view when the status is 1.
     */
    private class getLoginOTPResp extends AsyncTask<String, Void, String> {
        String strAdresponse = "", appName = "";

        @Override
        protected String doInBackground(String... urls) {
            try {
                if (MiddlewareInterface.isOnline(getApplicationContext())) {
                    appName = getApplicationContext().getPackageName();
                    Map<String, String> data = new HashMap<>();
                    data.put("email", EmailEdtTv.getText().toString());
                    data.put("password", passwordEdtTv.getText().toString());
                    // otp_flag "1" marks this request as the code path; the password field is
                    // still sent even though only the email was validated.
                    data.put("otp_flag", "1");
                    data.put("package_name", appName);
                    try {
                        strAdresponse =post(MiddlewareInterface.baseURL+"login", data);
                    } catch (IOException e) {
                        e.printStackTrace();
                        strAdresponse = "";
                    }

                    Log.d("strAdresponse", strAdresponse);

                    if (!strAdresponse.equalsIgnoreCase("")) {
                        JSONObject jsonObj = new JSONObject(strAdresponse);
                        if (jsonObj.has("id")) {
                            String strAddedByid = jsonObj.getString("id");
                            MiddlewareInterface.SharedPreferenceUtility.getInstance(LoginOTPActivity.this).putString(MiddlewareInterface.responseUserid, strAddedByid);
                        }
                        if (jsonObj.has("name")) {
                            String strusername = jsonObj.getString("name");
                            MiddlewareInterface.SharedPreferenceUtility.getInstance(LoginOTPActivity.this).putString(MiddlewareInterface.responseUsername, strusername);
                        }
                        if (jsonObj.has("status")) {
                            String status = jsonObj.getString("status");
                            // Only recorded in the shared static here; the decision is made in the
                            // UI runnable below.
                            StatusVal=Integer.parseInt(status);
                        }

                        if (jsonObj.has("info")) {
                            String strMessage = jsonObj.getString("info");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(getApplicationContext(), strMessage, Toast.LENGTH_SHORT).show();

                                }
                            });
                        }
                        // Posted after the info runnable, so the message toast comes first and the
                        // view switch second, both on the UI thread.
                        runOnUiThread(() -> {
                            try {
                                // Status 1 opens the code entry view; any other status leaves the
                                // login form showing so the user can try again.
                                if(StatusVal==1)
                                {
                                    // Passes the email as typed, which showOTPView displays above
                                    // the code boxes.
                                    showOTPView(EmailEdtTv.getText().toString());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        });
                    }
                }
            } catch (final Exception e) {
                Log.e("HttpManager", "ClientProtocolException thrown" + e);
                e.printStackTrace();
                strAdresponse = "";
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Hides the progress bar and reports a failure when the response is empty.
            requestEnded(strAdresponse);
        }
    }
    /**
     * Hides the progress bar when a request ends. An empty reply means the request failed, the
     * reply was not 200 or it could not be read, so the user is told and can try again.
     */
    private void requestEnded(String response) {
        // Runs after every task, so on success the progress bar may be hidden a second time, which
        // has no visible effect; no toast is shown.
        progressBar.setVisibility(View.GONE);
        if (response.equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(), "Request failed, please try again", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Sends params as a form-encoded POST body and returns the reply text for status 200, or ""
     * otherwise. Exceptions inside are caught here, so callers get "" rather than an exception.
     */
    public String post(String endpoint, Map<String, String> params) throws IOException {
        URL url;
        String response ="";

        try {
            try {
                url = new URL(endpoint);
            } catch (MalformedURLException e) {
                // Caught by the outer catch below, so a bad URL also yields "".
                throw new IllegalArgumentException("invalid url: " + endpoint);
            }
            StringBuilder bodyBuilder = new StringBuilder();
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

            // constructs the POST body using the parameters
            while (iterator.hasNext()) {
                Map.Entry<String, String> param = iterator.next();
                // Values are URL-encoded; keys are plain names. The iteration order of a HashMap
                // decides the field order.
                bodyBuilder.append(param.getKey()).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                // The separator goes only between pairs, so the body has no trailing "&".
                if (iterator.hasNext()) {
                    bodyBuilder.append('&');
                }
            }
            String body = bodyBuilder.toString();
            Log.v("ServerUtillis", "Posting to " + url);
            // The byte length is needed up front for fixed-length streaming.
            byte[] bytes = body.getBytes();
            HttpURLConnection conn = null;
            int status = 0;
            try {
                Log.e("URL", "> " + url);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                // The declared length must match the bytes written below exactly.
                conn.setFixedLengthStreamingMode(bytes.length);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded;charset=UTF-8");
                // post the request
                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                // The body is written and closed before reading the status code.
                out.close();

                // handle the response
                status = conn.getResponseCode();

                // Only a successful response is read; otherwise the result stays empty
                if (status == 200) {

                    //Read Response
                    BufferedReader rd = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));

                    // Lines are joined without newlines, which does not affect JSON parsing.
                    StringBuffer responseBuffer = new StringBuffer();
                    String line;
                    while ((line = rd.readLine()) != null) {
                        responseBuffer.append(line);
                    }
                    rd.close();
                    response = responseBuffer.toString();
                }

                Log.d("statusss", "" + status);

            } finally {
                if (conn != null) {
                    // Disconnects in finally, so the connection is closed even if writing or
                    // reading throws.
                    conn.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "" for any non-200 status or failure; callers treat it as a failed request.
        return response;
    }
}
