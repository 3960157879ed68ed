/*
 * Replacement for the layout listener of AppCompat's menu popup: after each layout of the anchor's
 * window, keeps the shown popup at its anchor, or dismisses it when the anchor is no longer shown.
 */
package ui.menu;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final StandardMenuPopup popup;

    /**
     * kind names the popup class that listens; StandardMenuPopup, kind 1, is the only one here.
     */
    public PopupLayoutListener(StandardMenuPopup popup, int kind) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        StandardMenuPopup popup = this.popup;
        if (popup.isShowing()) {
            View anchor = popup.shownAnchor;
            if (anchor == null || !anchor.isShown()) {
                popup.dismiss();
            } else {
                popup.popup.show();
            }
        }
    }
}
