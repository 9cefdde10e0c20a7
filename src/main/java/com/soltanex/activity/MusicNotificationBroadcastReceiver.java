package com.soltanex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Receives the media notification's Play / Pause ("actionplay") and its dismissal ("destroy") and
 * hands them to MusicService as the local broadcast "TRACKS" with the action in "actionname".
 */
public class MusicNotificationBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("TRACKS").putExtra("actionname", intent.getAction()));
	}
}
