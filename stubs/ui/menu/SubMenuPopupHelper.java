/*
 * Replacement for AppCompat's MenuPopupHelper: shows a sub menu in a popup of its own, anchored
 * where its parent menu was.
 */
package ui.menu;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public final class SubMenuPopupHelper {
    // The size of the touch area that the popup grows from when it opens at given offsets.
    private static final int EPICENTER_SIZE_DP = 48;

    public PresenterCallback presenterCallback;
    public final MenuPopupBase popup;
    public boolean forceShowIcon;
    public PopupDismissListener dismissListener;
    public View anchorView;
    private final Context context;

    public SubMenuPopupHelper(int popupStyleAttr, Context context, View anchorView, SubMenuModel subMenu, boolean overflowOnly) {
        this.context = context;
        this.anchorView = anchorView;
        this.popup = new StandardMenuPopup(popupStyleAttr, context, anchorView, subMenu, overflowOnly);
    }

    /**
     * Shows the popup where its anchor is; false when there is no anchor.
     */
    public boolean tryShow() {
        if (this.popup.isShowing()) {
            return true;
        }
        if (this.anchorView == null) {
            return false;
        }
        showPopup(0, 0, false, false);
        return true;
    }

    public void showPopup(int xOffset, int yOffset, boolean useOffsets, boolean showTitle) {
        MenuPopupBase popup = this.popup;
        popup.setOnDismissListener(this.dismissListener);
        popup.setShowTitle(showTitle);
        if (useOffsets) {
            popup.setHorizontalOffset(xOffset);
            popup.setVerticalOffset(yOffset);
            int halfSize = (int) (EPICENTER_SIZE_DP * this.context.getResources().getDisplayMetrics().density / 2);
            popup.epicenterBounds = new Rect(xOffset - halfSize, yOffset - halfSize, xOffset + halfSize, yOffset + halfSize);
        }
        popup.show();
    }
}
