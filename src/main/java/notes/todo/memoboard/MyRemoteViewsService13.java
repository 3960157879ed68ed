/*
 * Hands a collection widget a BoardViewsFactory built from the application context, the intent's
 * "items" and "memos" string lists, and the constant 3, which is the only value that differs among
 * the MyRemoteViewsService classes.
 */
package notes.todo.memoboard;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.List;

import app.widget.BoardViewsFactory;

public final class MyRemoteViewsService13 extends RemoteViewsService {
    @Override // android.widget.RemoteViewsService
    public final RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Throws on a null intent before any extra is read.
        Intrinsics.checkNotNullParameter(intent, "intent");
        List contents = intent.getStringArrayListExtra("items");
        // A missing extra becomes Kotlin's read-only empty list, so the factory never receives a
        // null list.
        if (contents == null) { contents = EmptyList.INSTANCE; }

        ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("memos");
        List contents2 = stringArrayListExtra;
        // "memos" gets the same fallback.
        if (stringArrayListExtra == null) { contents2 = EmptyList.INSTANCE; }

        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        return new BoardViewsFactory(applicationContext, contents, contents2, 3);
    }
}
