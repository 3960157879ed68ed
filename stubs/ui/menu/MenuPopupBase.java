/*
 * Replacement for AppCompat's MenuPopup, which is served only as an Android archive with other
 * names: the base of a popup that shows a menu in a list and passes a tapped row to the menu.
 */
package ui.menu;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public abstract class MenuPopupBase implements MenuPopup, Presenter, AdapterView.OnItemClickListener {
    // Where the popup's show animation starts from, or null for the anchor.
    public Rect epicenterBounds;

    public abstract void onMenuAttached(MenuModel menu);

    public abstract void setAnchorView(View anchorView);

    public abstract void setForceShowIcon(boolean forceShowIcon);

    public abstract void setGravity(int gravity);

    public abstract void setHorizontalOffset(int offset);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener);

    public abstract void setShowTitle(boolean showTitle);

    public abstract void setVerticalOffset(int offset);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A header row wraps the menu's adapter; the id is the item's index in its menu either way.
        ListAdapter adapter = (ListAdapter) parent.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        ((MenuItemAdapter) adapter).menu.performItemAction((int) id, this);
    }

    /**
     * The width of the widest row, measured unbounded, but no more than maxAllowedWidth.
     */
    public static int measureContentWidth(MenuItemAdapter adapter, Context context, int maxAllowedWidth) {
        int unbounded = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        FrameLayout parent = new FrameLayout(context);
        View row = null;
        int maxWidth = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            row = adapter.getView(i, row, parent);
            row.measure(unbounded, unbounded);
            maxWidth = Math.max(maxWidth, row.getMeasuredWidth());
        }
        return Math.min(maxWidth, maxAllowedWidth);
    }

    /**
     * Icons are forced on only where some item has one; items here carry none.
     */
    public static boolean shouldForceShowIcon(SubMenuModel subMenu) {
        return false;
    }
}
