/*
 * Stand-in for Flutter's FlutterFragmentActivity. Flutter's engine and embedding, which would run
 * the app's UI, can't be had here: this plain Activity lets MainActivity start with the intent it
 * was given.
 */
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterFragmentActivity extends Activity {
}
