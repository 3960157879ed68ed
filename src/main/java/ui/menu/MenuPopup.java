/*
 * Popup menu contract: show, dismiss, report showing, expose its list.
 */
package ui.menu;

import widget.DropDownList;

public interface MenuPopup {
    void dismiss();

    DropDownList getListView();

    boolean isShowing();

    void show();
}
