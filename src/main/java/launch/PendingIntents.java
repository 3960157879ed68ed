package launch;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import notes.todo.memoboard.MainActivity;

public final class PendingIntents {
    private PendingIntents() {
    }

    /**
     * Opens the app at the place the uri names. The uri is the intent's data, so intents for two
     * memos or two days differ under Intent.filterEquals and keep their own PendingIntent. It is
     * mutable because the calendar also uses it as the template that its list rows fill in.
     */
    public static PendingIntent forUri(Context context, Uri uri) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setData(uri);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }
}
