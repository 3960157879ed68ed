package notes.todo.memoboard;

import I6.s_2;

import android.content.Intent;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.List;

import app.widget.ListViewsFactory;

public final class MyRemoteViewsService8 extends RemoteViewsService {

    @Override
    public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Either list falls back to s_2.a when its extra is absent, so the factory never receives
        // null; only the final argument differs from MyRemoteViewsService9.
        List list = intent.getStringArrayListExtra("items");
        if (list == null) {
            list = s_2.a;
        }

        ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("memos");
        return new ListViewsFactory(this.getApplicationContext(), list, stringArrayListExtra != null ? stringArrayListExtra : s_2.a, 10);
    }
}
