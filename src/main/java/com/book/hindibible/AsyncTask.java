package com.book.hindibible;

/**
 * The framework's AsyncTask under the name WordsearchActivity imports.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
