/*
 * Replacement for the dismiss listener of AppCompat's menu popups: hears that a menu's popup, or
 * the sub menu's that took it over, went away.
 */
package ui.menu;

import android.widget.PopupWindow;

public interface PopupDismissListener extends PopupWindow.OnDismissListener {
}
