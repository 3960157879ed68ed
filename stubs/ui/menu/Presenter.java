/*
 * Replacement for AppCompat's MenuPresenter, which is served only as an Android archive with other
 * names: what shows a MenuModel and hears of its changes.
 */
package ui.menu;

public interface Presenter {
    /**
     * The menu's items changed.
     */
    void updateMenuView();

    void setCallback(PresenterCallback callback);

    /**
     * Returns whether this presenter opened the sub menu.
     */
    boolean onSubMenuSelected(SubMenuModel subMenu);

    void onMenuClosed(MenuModel menu, boolean allMenusClosing);

    /**
     * Returns whether any item was moved to an action bar.
     */
    boolean flagActionItems();
}
