/*
 * Replacement for the attach listener of AppCompat's menu popup: when the anchor leaves its window,
 * lets go of the popup's layout listener, which that window's tree no longer needs.
 */
package ui.menu;

import android.view.View;

public final class PopupAttachListener implements View.OnAttachStateChangeListener {
    private final StandardMenuPopup popup;

    /**
     * kind names the popup class that listens; StandardMenuPopup, kind 1, is the only one here.
     */
    public PopupAttachListener(StandardMenuPopup popup, int kind) {
        this.popup = popup;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        StandardMenuPopup popup = this.popup;
        if (popup.treeObserver != null) {
            // A tree observer that is no longer alive throws on removal: take the view's own.
            if (!popup.treeObserver.isAlive()) {
                popup.treeObserver = view.getViewTreeObserver();
            }
            popup.treeObserver.removeGlobalOnLayoutListener(popup.layoutListener);
        }
        view.removeOnAttachStateChangeListener(this);
    }
}
