/*
 * Moves focus forward through a six-box one-time-code entry: when a box holds exactly one
 * character, the next box takes focus. The watcher's stored view, not the text, says which box it
 * belongs to, so each box needs its own instance built with that box's view. editText must list
 * the six boxes in order.
 */
package com.soltanex.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.book.hindibible.R;
import com.soltanex.LoginAndBackup.LoginOTPActivity;

public class OTPTextWatcher  implements TextWatcher {
    /**
     * Index n must hold box n+1; the branches below reach indexes 1 through 5.
     */
    private final EditText[] editText;
    private View view;
    private boolean isEmailVerification;

    LoginOTPActivity loginOTPActivity;

    public OTPTextWatcher(View view, EditText[] editText, LoginOTPActivity loginOTPActivity, boolean isEmailVerification) {
        this.editText = editText;
        this.view = view;
        this.loginOTPActivity = loginOTPActivity;
        this.isEmailVerification = isEmailVerification;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.d("dslf","dsfhjds");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            String str = s.toString();
            // Only a length of exactly 1 moves focus. Typing "7" into box 3 moves to box 4,
            // pasting two characters leaves focus in place, and clearing a box to 0 does nothing.
            // Box 6 has no branch, so focus stays there.
            if (this.view.getId() == R.id.otpEditBox1) {
                if (str.length() == 1) {
                    this.editText[1].requestFocus();
                }
            } else if (this.view.getId() == R.id.otpEditBox2) {
                if (str.length() == 1) {
                    this.editText[2].requestFocus();
                }
            } else if (this.view.getId() == R.id.otpEditBox3) {
                if (str.length() == 1) {
                    this.editText[3].requestFocus();
                }
            } else if (this.view.getId() == R.id.otpEditBox4) {
                if (str.length() == 1) {
                    this.editText[4].requestFocus();
                }
            } else if (this.view.getId() == R.id.otpEditBox5) {
                if (str.length() == 1) {
                    this.editText[5].requestFocus();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
