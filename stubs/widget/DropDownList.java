/*
 * Replacement for AppCompat's DropDownListView: the list inside a drop-down popup.
 */
package widget;

import android.content.Context;
import android.widget.ListView;

public final class DropDownList extends ListView {
    public DropDownList(Context context) {
        super(context);
    }
}
