/*
 * Replacement for AppCompat's MenuPresenter.Callback: what the caller hears of a presenter's menus.
 */
package ui.menu;

public interface PresenterCallback {
    void onOpenSubMenu(SubMenuModel subMenu);

    void onCloseMenu(MenuModel menu, boolean allMenusClosing);
}
