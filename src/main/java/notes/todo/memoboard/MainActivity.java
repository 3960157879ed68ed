/*
 * Activity that takes all its behaviour from FlutterFragmentActivity and adds nothing.
 */
package notes.todo.memoboard;

import io.flutter.embedding.android.FlutterFragmentActivity;

public final class MainActivity extends FlutterFragmentActivity {
}
