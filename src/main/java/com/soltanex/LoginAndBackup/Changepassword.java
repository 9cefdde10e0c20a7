/*
 * Lets a signed-in user change their password. The three password fields are checked locally, and
 * if they pass and MiddlewareInterface.isOnline reports a connection, a background task posts the
 * old and new password, with the email held in shared preferences, to the server's profile
 * endpoint. The server's JSON reply may update the stored user id and name, and any info text is
 * shown as a toast before the screen closes. Each field has an eye button with its own flag, and
 * each tap switches that field between plain and masked text. The post helper returns the body
 * only for a 200 reply and an empty string otherwise, and the task treats an empty string as a
 * failed request.
 */
package com.soltanex.LoginAndBackup;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

public class Changepassword extends BaseActivity {
    ImageView imgviewback,oldpassEyeBtn,passEyeBtn,cnfrmpassEyeBtn;
    ImageView _mainpageButton;
    public final String strUserid = "userid";
    public final String strUsername = "username";
    EditText oldpasswordEdtTv,passwordEdtTv,cnfrmpasswordEdtTv;
    CardView submitBtn;
    String deviceType, version, OS, devideId;
    Button btn_ok;
    TextView passwordErrorTxt,oldpasswordErrorTxt,cnfrmpasswordErrorTxt;
    public ProgressBar progressBar;
    /**
     * True means the next tap on that field's eye button reveals the text; every completed toggle
     * flips the flag.
     */
    private boolean isShowPass = true;
    private boolean isCnfrmShowPass = true;
    private boolean isoldShowPass = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception while inflating or wiring views is printed and swallowed, so views after
        // the failing one can be left without listeners.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_changepassword);


            imgviewback = (ImageView) findViewById(R.id.imgviewback);
            _mainpageButton = (ImageView) findViewById(R.id.mainpage);

            oldpasswordEdtTv = (EditText) findViewById(R.id.oldpasswordEdtTv);
            passwordEdtTv = (EditText) findViewById(R.id.passwordEdtTv);
            cnfrmpasswordEdtTv = (EditText) findViewById(R.id.cnfrmpasswordEdtTv);
             submitBtn = (CardView) findViewById(R.id.submitBtn);

            passwordErrorTxt = (TextView) findViewById(R.id.passwordErrorTxt);
            oldpasswordErrorTxt = (TextView) findViewById(R.id.oldpasswordErrorTxt);
            cnfrmpasswordErrorTxt = (TextView) findViewById(R.id.cnfrmpasswordErrorTxt);
            progressBar = (ProgressBar) findViewById(R.id.chgprogressBar);
            passEyeBtn=(ImageView)findViewById(R.id.passEyeBtn);
            cnfrmpassEyeBtn=(ImageView)findViewById(R.id.cnfrmpassEyeBtn);
            oldpassEyeBtn=(ImageView)findViewById(R.id.oldpassEyeBtn);




            // The back arrow and the main-page icon both just finish this activity, returning to
            // whatever started it.
            imgviewback.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    finish();
                }
            });

            _mainpageButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    finish();
                }
            });


            // Submitting always runs validate first, and nothing is sent unless it passes.
            submitBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    changepassword();
                }
            });

            // Each toggle is wrapped so that a failure only prints a trace instead of crashing the
            // click handler.
            passEyeBtn.setOnClickListener(view -> {
                try {
                    showHidePassword();
                }catch (Exception e){
                    e.printStackTrace();
                }

            });
            cnfrmpassEyeBtn.setOnClickListener(view -> {
                try {
                    showHideCnfrmPassword();
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
            oldpassEyeBtn.setOnClickListener(view -> {
                try {
                    showHideOldPassword();
                }catch (Exception e){
                    e.printStackTrace();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Switches the new-password field between plain text (null transformation) and masked dots,
     * swapping the eye icon to match.
     */
    private void showHidePassword(){
        try {
            if (isShowPass) {
                passEyeBtn.setImageResource(R.drawable.pass_eye_visble);
                passwordEdtTv.setTransformationMethod(null);

                // The caret goes after the last character, e.g. at 8 for an 8-character entry;
                // this is applied only on API 26 and later.
                int cursorPosition = passwordEdtTv.getText().toString().length();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    passwordEdtTv.setSelection(cursorPosition);
            } else {
                passEyeBtn.setImageResource(R.drawable.pass_eye_blue);
                passwordEdtTv.setTransformationMethod(new PasswordTransformationMethod());

                int cursorPosition = passwordEdtTv.getText().toString().length();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    passwordEdtTv.setSelection(cursorPosition);
            }
            // The flag flips only after the icon and transformation have both changed, so an
            // exception leaves it describing the field's current state.
            isShowPass = !isShowPass;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same toggle as showHidePassword, applied to the confirm field and its own flag.
     */
    private void showHideCnfrmPassword(){
        try {
            if (isCnfrmShowPass) {
                cnfrmpassEyeBtn.setImageResource(R.drawable.pass_eye_visble);
                cnfrmpasswordEdtTv.setTransformationMethod(null);

                int cursorPosition = cnfrmpasswordEdtTv.getText().toString().length();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    cnfrmpasswordEdtTv.setSelection(cursorPosition);
            } else {
                cnfrmpassEyeBtn.setImageResource(R.drawable.pass_eye_blue);
                cnfrmpasswordEdtTv.setTransformationMethod(new PasswordTransformationMethod());

                int cursorPosition = cnfrmpasswordEdtTv.getText().toString().length();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    cnfrmpasswordEdtTv.setSelection(cursorPosition);
            }
            isCnfrmShowPass = !isCnfrmShowPass;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same toggle again, for the old-password field and isoldShowPass.
     */
    private void showHideOldPassword(){
        try {
            if (isoldShowPass) {
                oldpassEyeBtn.setImageResource(R.drawable.pass_eye_visble);
                oldpasswordEdtTv.setTransformationMethod(null);

                int cursorPosition = oldpasswordEdtTv.getText().toString().length();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    oldpasswordEdtTv.setSelection(cursorPosition);
            } else {
                oldpassEyeBtn.setImageResource(R.drawable.pass_eye_blue);
                oldpasswordEdtTv.setTransformationMethod(new PasswordTransformationMethod());

                int cursorPosition = oldpasswordEdtTv.getText().toString().length();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    oldpasswordEdtTv.setSelection(cursorPosition);
            }
            isoldShowPass = !isoldShowPass;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Validates, fills the device type, Android ID, OS name and version fields, then starts the
     * background post when online or shows a long toast when offline.
     */
    private void changepassword() {
        try {
            if (!validate()) {
                return;
            }
            if (MiddlewareInterface.isTablet(getApplicationContext())) {
                deviceType = "Tablet";
            } else {
                deviceType = "Mobile";
            }
            devideId = getDeviceID();
            OS = "Android";
            version = getAndroidVersion();

            try {
                if (MiddlewareInterface.isOnline(getApplicationContext())) {
                    new postchangepassword().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "No Network Connection Available !!!", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides each error label and returns true only when the old password is non-empty and
     * the confirm text is non-empty and equal to the new password; every comparison uses trimmed
     * text. For example, new "pw1" with confirm "pw1 " passes, and confirm "pw2" shows the confirm
     * error. An empty new password can only match an empty confirm, which is rejected. Any
     * exception returns false.
     */
    public boolean validate() {
        boolean valid = false;
        try {
            String passwordStr = passwordEdtTv.getText().toString().trim();
            String cnfrmpasswordStr = cnfrmpasswordEdtTv.getText().toString().trim();
            String oldpasswordStr = oldpasswordEdtTv.getText().toString().trim();

            if (oldpasswordStr.isEmpty() ) {
                oldpasswordErrorTxt.setVisibility(View.VISIBLE);
            }else {
                oldpasswordErrorTxt.setVisibility(View.GONE);
            } if (passwordStr.isEmpty() ) {
                passwordErrorTxt.setVisibility(View.VISIBLE);
            }else {
                passwordErrorTxt.setVisibility(View.GONE);
            }
            if (cnfrmpasswordStr.isEmpty() || !cnfrmpasswordStr.equals(passwordStr)) {
                cnfrmpasswordErrorTxt.setVisibility(View.VISIBLE);

            } else {
                cnfrmpasswordErrorTxt.setVisibility(View.GONE);
                // This is the only place valid is set, so an empty old password fails even when
                // the two new entries match.
                valid = !oldpasswordStr.isEmpty();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return valid;
    }

    /**
     * Sends params as a URL-encoded form POST and returns the response lines joined without line
     * breaks, or an empty string for any status other than 200. The IllegalArgumentException for a
     * bad URL and any I/O failure are caught by the outer catch, so callers get an empty string
     * rather than an exception.
     */
    public String post(String url, Map<String, String> params) throws IOException {
        String response = "";
        HttpURLConnection conn = null;
        try {
            URL endpoint;
            try {
                endpoint = new URL(url);
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException("invalid url: " + url);
            }
            StringBuilder bodyBuilder = new StringBuilder();
            // Values are URL-encoded, so a password holding '&', '=', '+' or '%' reaches the
            // server as typed.
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

            // Keys are appended raw and values are encoded, with '&' only between pairs, in the
            // map's iteration order. For example, {a=1, b="x y"} gives a=1&b=x+y. A null value is
            // sent as the text null.
            while (iterator.hasNext()) {
                Map.Entry<String, String> param = iterator.next();
                bodyBuilder.append(param.getKey()).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                if (iterator.hasNext()) {
                    bodyBuilder.append('&');
                }
            }
            String body = bodyBuilder.toString();
            // The body carries passwords, so only the target is logged
            Log.v("ServerUtillis", "Posting to " + url);
            // The encoded values are ASCII and the keys here are ASCII literals, so the byte count
            // matches the text length used for the fixed streaming length.
            byte[] bytes = body.getBytes();

            try {
                Log.e("URL", "> " + endpoint);
                conn = (HttpURLConnection) endpoint.openConnection();
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                // Declaring the exact length lets the body stream without buffering, so the bytes
                // written must total exactly bytes.length.
                conn.setFixedLengthStreamingMode(bytes.length);
                conn.setRequestMethod("POST");
                conn.setRequestProperty(
                        "Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.close();

                // Read after the output stream is closed, so the whole body has been sent before
                // the call waits for the server's status.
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
                // Every non-200 status returns empty, including other 2xx codes such as 201; the
                // finally block still disconnects.
                if (status != 200) {
                    return "";
                }
            } finally {
                // Runs on every path, including the early return, so any opened connection is
                // released.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Runs the request off the UI thread and posts toasts and finish back with runOnUiThread.
     * onPreExecute and onPostExecute do nothing, so the progress bar is never changed here.
     */
    private class postchangepassword extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        // Call after onPreExecute method
        protected String doInBackground(String... urls) {
            try {
                String package_name = getApplicationContext().getPackageName();
                // Name and phone go out blank. The new password is taken from the trimmed confirm
                // field, which validate has already required to equal the new-password field.
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", "");
                params.put("email",MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getString("email"));
                params.put("phone_number","");
                params.put("password",cnfrmpasswordEdtTv.getText().toString().trim());
                params.put("old_password",oldpasswordEdtTv.getText().toString().trim());
                params.put("package_name", package_name);
                String response = "";
                try {
                    response = post(MiddlewareInterface.baseURL +"profile", params);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("responseSignup", response);
                // An empty string means a non-200 reply or a failed request, so nothing is parsed
                // or stored and the user is told.
                if (!response.equalsIgnoreCase("")) {

                    // A reply that is not a JSON object throws here and is caught below, so the
                    // user then sees no message.
                    JSONObject json = new JSONObject(response);

                    if (json.has("id")){
                        final String useridStr = json.getString("id");
                        MiddlewareInterface.SharedPreferenceUtility.getInstance(Changepassword.this).putString(MiddlewareInterface.responseUserid,useridStr);
                    }

                    if (json.has("name")){
                        final String userNameStr = json.getString("name");
                        MiddlewareInterface.SharedPreferenceUtility.getInstance(Changepassword.this).putString(MiddlewareInterface.responseUsername,userNameStr);
                    }

                    int status = 0;
                    if (json.has("status")) {
                        // The status must be numeric text; anything else throws
                        // NumberFormatException, which is caught below and skips the info toast.
                        status = Integer.parseInt(json.getString("status"));

                    }
                    // Only a reply that carries info closes the screen, after showing that text.
                    // Without info the user stays on this screen with no message.
                    if (json.has("info")) {
                        final String info = json.getString("info");
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                                finish();

                            }
                        });
                    }
                } else {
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
        }
    }

    /**
     * Returns this device's Settings.Secure ANDROID_ID string, which changepassword stores in
     * devideId.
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
