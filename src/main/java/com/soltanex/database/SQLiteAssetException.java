package com.soltanex.database;

import android.database.sqlite.SQLiteException;

/**
 * Thrown when a bundled database part cannot be read from the assets.
 */
public class SQLiteAssetException extends SQLiteException {

	public SQLiteAssetException(String error) {
		super(error);
	}
}
