/*
 * Shows a MenuModel as a modal drop-down list anchored to a view, acting as the menu's presenter,
 * the window's dismiss listener and the list's key listener. show() records the anchor, hooks
 * layout and attach listeners to it, sizes the list from its content and displays it. The window's
 * dismissal runs onDismiss, which closes the menu, unhooks those listeners and calls the dismiss
 * listener. Closing the menu elsewhere arrives through onMenuClosed and dismisses the popup.
 * Picking a sub menu passes the dismiss listener to a sub menu helper. After dismissal show()
 * throws, so each instance is shown once.
 */
package ui.menu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import notes.todo.memoboard.R;

import widget.DropDownList;
import widget.DropDownPopup;
import widget.MenuDropDownPopup;

public final class StandardMenuPopup extends MenuPopupBase implements PopupWindow.OnDismissListener, View.OnKeyListener {
    public final MenuItemAdapter adapter;
    /**
     * Anchor for the next show, which setAnchorView may change. shownAnchor keeps the anchor the
     * listeners were hooked to.
     */
    public View anchorView;
    public final PopupAttachListener attachListener;
    public PopupDismissListener dismissListener;
    /**
     * Set in onDismiss and never cleared. From then on isShowing stays false and show throws.
     */
    public boolean dismissed;
    public final PopupLayoutListener layoutListener;
    /**
     * Together with menuWidth, caches the measured content width. updateMenuView clears it so the
     * next show measures again.
     */
    public boolean menuMeasured;
    public final MenuModel menu;
    public int menuWidth;
    public final boolean overflowOnly;
    public final MenuDropDownPopup popup;
    public final Context context;
    public PresenterCallback presenterCallback;
    public final int popupMaxWidth;
    public final int popupStyleAttr;
    public View shownAnchor;
    /**
     * Non-null while the layout listener is registered; onDismiss sets it back to null.
     */
    public ViewTreeObserver treeObserver;
    /**
     * Raw gravity, used for placing the popup and, once resolved against layout direction, for the
     * sub menu's x offset.
     */
    public int dropDownGravity = 0;
    public boolean showTitle;

    public StandardMenuPopup(int popupStyleAttr, Context context, View anchorView, MenuModel menu, boolean overflowOnly) {
        this.layoutListener = new PopupLayoutListener(this, 1);
        this.attachListener = new PopupAttachListener(this, 1);
        this.context = context;
        this.menu = menu;
        this.overflowOnly = overflowOnly;
        // The adapter reads its items from the same menu, so menu changes reach the list once
        // updateMenuView notifies it.
        this.adapter = new MenuItemAdapter(menu, LayoutInflater.from(context), overflowOnly, R.layout.popup_menu_item_layout);
        this.popupStyleAttr = popupStyleAttr;
        Resources resources = context.getResources();
        // The width cap is the larger of half the screen width and the preference-dialog
        // dimension. On a 1080-pixel-wide screen with that dimension at 320 px, the cap is 540.
        this.popupMaxWidth = Math.max(resources.getDisplayMetrics().widthPixels / 2, resources.getDimensionPixelSize(R.dimen.abc_config_prefDialogWidth));
        this.anchorView = anchorView;
        this.popup = new MenuDropDownPopup(context, null, popupStyleAttr);
        menu.addPresenter(this, context);
    }

    @Override
    public final boolean isShowing() {
        // Checks the dismissed flag first, so a finished instance reports not showing whatever the
        // window says.
        return !this.dismissed && this.popup.popupWindow.isShowing();
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuModel subMenu) {
        // A sub menu with no visible items is not opened, and the method returns false.
        if (subMenu.hasVisibleItems()) {
            Context context = this.context;
            boolean overflowOnly = this.overflowOnly;
            int styleAttr = this.popupStyleAttr;
            // The helper opens at shownAnchor, where this popup is shown, with the same style and
            // overflow flag.
            SubMenuPopupHelper helper = new SubMenuPopupHelper(styleAttr, context, this.shownAnchor, subMenu, overflowOnly);
            PresenterCallback callback = this.presenterCallback;
            helper.presenterCallback = callback;
            Presenter presenter = helper.popup;
            // helper.popup may be null. The callback and icon flag are stored on the helper itself
            // and passed on only when the popup exists.
            if (presenter != null) {
                presenter.setCallback(callback);
            }
            boolean forceShowIcon = MenuPopupBase.shouldForceShowIcon(subMenu);
            helper.forceShowIcon = forceShowIcon;
            MenuPopupBase helperPopup = helper.popup;
            if (helperPopup != null) {
                helperPopup.setForceShowIcon(forceShowIcon);
            }
            // The dismiss listener moves to the helper and is cleared here, so this popup's own
            // dismissal does not call it.
            helper.dismissListener = this.dismissListener;
            this.dismissListener = null;
            // Closes this menu, passing false where onDismiss passes true, before the sub menu is
            // shown.
            this.menu.close(false);
            DropDownPopup popup = this.popup;
            // Offsets come from this popup so the sub menu opens where it sat. For example, with
            // horizontal offset 0, right gravity and a 200 px anchor, xOffset becomes 200.
            // Gravity.getAbsoluteGravity turns START into RIGHT in right-to-left layouts.
            int xOffset = popup.horizontalOffset;
            int yOffset = popup.getVerticalOffset();
            // Right-aligned popups open the sub menu from the anchor's right edge.
            if ((Gravity.getAbsoluteGravity(this.dropDownGravity, this.anchorView.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                xOffset += this.anchorView.getWidth();
            }
            // If tryShow fails and the helper has no anchor, nothing opens and false is returned.
            // With an anchor, showPopup places it at the computed offsets.
            if (!helper.tryShow()) {
                if (helper.anchorView == null) {
                    return false;
                }
                helper.showPopup(xOffset, yOffset, true, true);
            }
            PresenterCallback openCallback = this.presenterCallback;
            if (openCallback != null) {
                // The presenter callback hears of the sub menu only after it has been shown.
                openCallback.onOpenSubMenu(subMenu);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void updateMenuView() {
        // Makes the next show measure the content width again.
        this.menuMeasured = false;
        MenuItemAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final DropDownList getListView() {
        return this.popup.listView;
    }

    @Override
    public final void dismiss() {
        // Does nothing unless showing, so repeated calls have no further effect.
        if (isShowing()) {
            this.popup.dismiss();
        }
    }

    @Override
    public final void onMenuClosed(MenuModel menu, boolean allMenusClosing) {
        // Closures of other menus, such as a sub menu's, are ignored. For this menu the popup is
        // dismissed and the close is passed on with allMenusClosing unchanged.
        if (menu == this.menu) {
            dismiss();
            PresenterCallback callback = this.presenterCallback;
            if (callback != null) {
                callback.onCloseMenu(menu, allMenusClosing);
            }
        }
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final void setCallback(PresenterCallback callback) {
        this.presenterCallback = callback;
    }

    @Override
    public final void onMenuAttached(MenuModel menu) {
    }

    @Override
    public final void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    public final void setForceShowIcon(boolean forceShowIcon) {
        this.adapter.forceShowIcon = forceShowIcon;
    }

    @Override
    public final void setGravity(int gravity) {
        // Read at the next show and by onSubMenuSelected.
        this.dropDownGravity = gravity;
    }

    @Override
    public final void onDismiss() {
        // Marks the instance finished and closes the menu with true.
        this.dismissed = true;
        this.menu.close(true);
        ViewTreeObserver viewTreeObserver = this.treeObserver;
        if (viewTreeObserver != null) {
            // ViewTreeObserver methods throw once the observer is no longer alive, so a current
            // observer is fetched from the shown anchor before the listener is removed.
            if (!viewTreeObserver.isAlive()) {
                this.treeObserver = this.shownAnchor.getViewTreeObserver();
            }
            this.treeObserver.removeGlobalOnLayoutListener(this.layoutListener);
            // Cleared so a later registration check sees no listener.
            this.treeObserver = null;
        }
        // Assumes show has already set shownAnchor.
        this.shownAnchor.removeOnAttachStateChangeListener(this.attachListener);
        PopupDismissListener listener = this.dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Releasing the menu key closes the popup and consumes the event.
        if (keyEvent.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_MENU) {
            return false;
        }
        dismiss();
        return true;
    }

    @Override
    public final void setHorizontalOffset(int offset) {
        // Written straight to the popup, where onSubMenuSelected reads it back.
        this.popup.horizontalOffset = offset;
    }

    @Override
    public final void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        // The listener must be a PopupDismissListener; any other type fails the cast.
        this.dismissListener = (PopupDismissListener) onDismissListener;
    }

    @Override
    public final void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public final void setVerticalOffset(int offset) {
        this.popup.setVerticalOffset(offset);
    }

    @Override
    public final void show() {
        View view;
        if (!isShowing()) {
            // Throws after dismissal or when there is no anchor. If the popup is already showing,
            // show does nothing.
            if (this.dismissed || (view = this.anchorView) == null) {
                throw new IllegalStateException("StandardMenuPopup cannot be used without an anchor");
            }
            this.shownAnchor = view;
            DropDownPopup popup = this.popup;
            // This object receives the window's dismissal and the list's item clicks. Modal and
            // focusable let the popup take key events, so onKey sees them.
            popup.popupWindow.setOnDismissListener(this);
            popup.itemClickListener = this;
            popup.modal = true;
            popup.popupWindow.setFocusable(true);
            View anchor = this.shownAnchor;
            // The layout listener is added only when no observer is held, so it is not registered
            // twice. The observer reference is refreshed either way.
            boolean addLayoutListener = this.treeObserver == null;
            ViewTreeObserver viewTreeObserver = anchor.getViewTreeObserver();
            this.treeObserver = viewTreeObserver;
            if (addLayoutListener) {
                viewTreeObserver.addOnGlobalLayoutListener(this.layoutListener);
            }
            anchor.addOnAttachStateChangeListener(this.attachListener);
            // Anchor and gravity are read only at this point, so setAnchorView and setGravity must
            // come before show.
            popup.dropDownAnchor = anchor;
            popup.dropDownGravity = this.dropDownGravity;
            boolean measured = this.menuMeasured;
            Context context = this.context;
            MenuItemAdapter adapter = this.adapter;
            // The content width is measured once and cached until the menu changes.
            if (!measured) {
                this.menuWidth = MenuPopupBase.measureContentWidth(adapter, context, this.popupMaxWidth);
                this.menuMeasured = true;
            }
            popup.setContentWidth(this.menuWidth);
            // The popup may cover the soft keyboard.
            popup.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            Rect rect = this.epicenterBounds;
            // Copied, so later changes to epicenterBounds do not move this popup's epicenter.
            popup.epicenterBounds = rect != null ? new Rect(rect) : null;
            // The first show comes before the header and adapter are attached to the list. The
            // second show then displays the popup with them.
            popup.show();
            DropDownList listView = popup.listView;
            // Key events on the list reach onKey.
            listView.setOnKeyListener(this);
            // A header appears only when showTitle is set and the header title is non-null. It is
            // disabled, and addHeaderView's false makes it unselectable.
            if (this.showTitle) {
                MenuModel menu = this.menu;
                if (menu.headerTitle != null) {
                    FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.abc_popup_menu_header_item_layout, listView, false);
                    TextView textView = (TextView) frameLayout.findViewById(android.R.id.title);
                    if (textView != null) {
                        textView.setText(menu.headerTitle);
                    }
                    frameLayout.setEnabled(false);
                    listView.addHeaderView(frameLayout, null, false);
                }
            }
            popup.setAdapter(adapter);
            popup.show();
            return;
        }
        return;
    }
}
