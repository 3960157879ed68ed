/*
 * Replacement for AppCompat's ListPopupWindow, which is served only as an Android archive with
 * other names: a PopupWindow that shows a list below its anchor.
 */
package widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public class DropDownPopup {
    public final PopupWindow popupWindow;
    // Made by the first show().
    public DropDownList listView;
    public int horizontalOffset;
    public AdapterView.OnItemClickListener itemClickListener;
    // A modal popup takes the focus, so key events reach its list.
    public boolean modal;
    public View dropDownAnchor;
    public int dropDownGravity;
    public Rect epicenterBounds;
    private final Context context;
    private ListAdapter adapter;
    private int contentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int verticalOffset;

    public DropDownPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        this.popupWindow = new PopupWindow(context, attrs, defStyleAttr);
    }

    public int getVerticalOffset() {
        return this.verticalOffset;
    }

    public void setVerticalOffset(int offset) {
        this.verticalOffset = offset;
    }

    public void setContentWidth(int width) {
        this.contentWidth = width;
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (this.listView != null) {
            this.listView.setAdapter(adapter);
        }
    }

    /**
     * Shows the list at its anchor, or moves the popup there when it is already showing.
     */
    public void show() {
        if (this.listView == null) {
            this.listView = new DropDownList(this.context);
            this.listView.setAdapter(this.adapter);
            this.listView.setOnItemClickListener(this.itemClickListener);
            this.listView.setFocusable(true);
            this.listView.setFocusableInTouchMode(true);
            this.popupWindow.setContentView(this.listView);
        }
        PopupWindow popupWindow = this.popupWindow;
        popupWindow.setFocusable(this.modal);
        popupWindow.setEpicenterBounds(this.epicenterBounds);
        if (popupWindow.isShowing()) {
            popupWindow.update(this.dropDownAnchor, this.horizontalOffset, this.verticalOffset, this.contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow.setWidth(this.contentWidth);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.showAsDropDown(this.dropDownAnchor, this.horizontalOffset, this.verticalOffset, this.dropDownGravity);
        }
    }

    public void dismiss() {
        this.popupWindow.dismiss();
    }
}
