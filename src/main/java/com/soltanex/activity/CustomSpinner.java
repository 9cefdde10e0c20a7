package com.soltanex.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Spinner that tells its listener when its list is opened and closed again.
 */
public class CustomSpinner extends Spinner {

	public interface OnSpinnerEventsListener {
		void onSpinnerOpened();

		void onSpinnerClosed();
	}

	private OnSpinnerEventsListener mListener;
	private boolean mOpenInitiated = false;

	public CustomSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSpinnerEventsListener(OnSpinnerEventsListener onSpinnerEventsListener) {
		mListener = onSpinnerEventsListener;
	}

	// The titles become the items; a hint, when given, is shown as the prompt.
	public void initializeStringValues(String[] values, String hint) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, values);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setAdapter(adapter);
		if (hint != null)
			setPrompt(hint);
	}

	@Override
	public boolean performClick() {
		mOpenInitiated = true;
		if (mListener != null)
			mListener.onSpinnerOpened();
		return super.performClick();
	}

	// The window gets its focus back when the list closes.
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (mOpenInitiated && hasWindowFocus) {
			mOpenInitiated = false;
			if (mListener != null)
				mListener.onSpinnerClosed();
		}
	}
}
