package com.book.hindibible;

/**
 * Told by a MonitoringEditText when text is pasted into it.
 */
public interface OTPPasteListener {
	void onOTPPaste();
}
