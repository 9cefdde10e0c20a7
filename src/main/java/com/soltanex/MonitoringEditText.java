/*
 * Reports a context-menu paste to the listener set through setOtpPasteListener; with no listener
 * set, it behaves as a plain EditText.
 */
package com.soltanex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.book.hindibible.OTPPasteListener;

/**
 * An EditText that tells its OTPPasteListener when text is pasted into it.
 */
public class MonitoringEditText extends EditText {

	private OTPPasteListener otpPasteListener;

	public MonitoringEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOtpPasteListener(OTPPasteListener listener) {
		otpPasteListener = listener;
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		// The base class applies the paste first, so the listener already sees the new text.
		boolean consumed = super.onTextContextMenuItem(id);
		if (id == android.R.id.paste && otpPasteListener != null) {
			otpPasteListener.onOTPPaste();
		}
		return consumed;
	}
}
