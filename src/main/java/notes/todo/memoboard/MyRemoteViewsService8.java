package notes.todo.memoboard;

import kotlin.collections.EmptyList;

import android.content.Intent;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.List;

import app.widget.BoardViewsFactory;

public final class MyRemoteViewsService8 extends RemoteViewsService {

    @Override
    public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Either list falls back to EmptyList.INSTANCE when its extra is absent, so the factory
        // never receives null; only the final argument differs from MyRemoteViewsService9.
        List list = intent.getStringArrayListExtra("items");
        if (list == null) {
            list = EmptyList.INSTANCE;
        }

        ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("memos");
        return new BoardViewsFactory(this.getApplicationContext(), list, stringArrayListExtra != null ? stringArrayListExtra : EmptyList.INSTANCE, 10);
    }
}
