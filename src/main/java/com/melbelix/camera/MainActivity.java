package com.melbelix.camera;

import android.app.Activity;

/**
 * A screen that the gallery starts or names; the app calls none of its members.
 */
public class MainActivity extends Activity {
}
