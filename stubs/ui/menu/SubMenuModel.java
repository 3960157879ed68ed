/*
 * Replacement for AppCompat's SubMenuBuilder: a menu that an item of another menu opens.
 */
package ui.menu;

public final class SubMenuModel extends MenuModel {
    public final MenuModel parentMenu;

    public SubMenuModel(MenuModel parentMenu) {
        this.parentMenu = parentMenu;
    }

    public boolean hasVisibleItems() {
        return !this.titles.isEmpty();
    }
}
