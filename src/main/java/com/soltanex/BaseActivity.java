package com.soltanex;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's screens: the AppCompat activity with its support action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
