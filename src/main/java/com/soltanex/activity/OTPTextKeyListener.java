/*
 * Backs up through a six-box one-time-code entry when the delete key is pressed. When the box that
 * received the key is empty, the previous box is cleared and takes focus; in the last box, a
 * filled box is cleared in place. One instance is shared by or built for each box, and the view
 * passed to onKey decides which branch runs. editText must hold the six boxes in order, so that
 * index 0 is the first box.
 */
package com.soltanex.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.book.hindibible.R;
import com.soltanex.LoginAndBackup.LoginOTPActivity;

public class OTPTextKeyListener implements View.OnKeyListener {
    /**
     * Index n must hold box n+1; the delete branches reach indexes 0 through 5 directly.
     */
    private final EditText[] editText;
    private View view;
    private boolean isEmailVerification;
    LoginOTPActivity loginOTPActivity;

    public OTPTextKeyListener(View view, EditText[] editText, LoginOTPActivity loginOTPActivity,boolean isEmailVerification) {
        this.editText = editText;
        this.view = view;
        this.loginOTPActivity = loginOTPActivity;
        this.isEmailVerification = isEmailVerification;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        try {
            // Non-down delete events are consumed so a single key press acts once; other keys'
            // up events (back, Enter) go on to the box and the activity. Down events return
            // false so the box still performs its own deletion.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return event.getKeyCode() == KeyEvent.KEYCODE_DEL;
            }
            // There is no branch for box 1, so delete there does only the box's own deletion. For
            // example, delete in an empty box 3 clears box 2 and moves focus to it, while delete
            // in a filled box 6 clears box 6 and keeps focus.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                if (v.getId() == R.id.otpEditBox2) {
                    if (editText[1].getText().toString().length() == 0) {
                        editText[0].getText().clear();
                        editText[0].requestFocus();
                    }
                } else if (v.getId() == R.id.otpEditBox3) {
                    if (editText[2].getText().toString().length() == 0) {
                        editText[1].getText().clear();
                        editText[1].requestFocus();
                    }
                } else if (v.getId() == R.id.otpEditBox4) {
                    if (editText[3].getText().toString().length() == 0) {
                        editText[2].getText().clear();
                        editText[2].requestFocus();
                    }
                } else if (v.getId() == R.id.otpEditBox5) {
                    if (editText[4].getText().toString().length() == 0) {
                        editText[3].getText().clear();
                        editText[3].requestFocus();
                    }
                } else if (v.getId() == R.id.otpEditBox6) {
                    if (editText[5].getText().toString().length() == 0) {
                        editText[4].getText().clear();
                        editText[4].requestFocus();
                    } else {
                        editText[5].getText().clear();
                        editText[5].requestFocus();
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // Returns false after a down event so that the box still applies its own key handling;
        // exceptions, such as an array shorter than six, are logged and have the same result.
        return false;
    }
}
