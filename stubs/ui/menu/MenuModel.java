/*
 * Replacement for AppCompat's MenuBuilder, which is served only as an Android archive with other
 * names: a menu's titled items, each of which may open a sub menu, and the presenters that show it.
 */
package ui.menu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MenuModel {
    /**
     * Hears the item that was picked: its menu and its index there.
     */
    public interface ItemListener {
        void onItemPicked(MenuModel menu, int index);
    }

    public CharSequence headerTitle;
    public final List<CharSequence> titles = new ArrayList<>();
    // The sub menu that each item opens, or null for a plain item.
    public final List<SubMenuModel> subMenus = new ArrayList<>();
    // Set on the top menu; it hears the picks of its sub menus too.
    public ItemListener itemListener;
    private final List<Presenter> presenters = new ArrayList<>();
    private boolean closing;

    public final void add(CharSequence title) {
        addItem(title, null);
    }

    public final SubMenuModel addSubMenu(CharSequence title) {
        SubMenuModel subMenu = new SubMenuModel(this);
        subMenu.headerTitle = title;
        addItem(title, subMenu);
        return subMenu;
    }

    private void addItem(CharSequence title, SubMenuModel subMenu) {
        this.titles.add(title);
        this.subMenus.add(subMenu);
        for (Presenter presenter : this.presenters) {
            presenter.updateMenuView();
        }
    }

    /**
     * The context is what a presenter would be set up with; the presenters here need none.
     */
    public final void addPresenter(Presenter presenter, Context context) {
        this.presenters.add(presenter);
    }

    /**
     * A plain item reaches the item listener and closes the menu; an item with a sub menu asks the
     * presenter to open it.
     */
    public final void performItemAction(int index, Presenter presenter) {
        SubMenuModel subMenu = this.subMenus.get(index);
        if (subMenu != null && presenter.onSubMenuSelected(subMenu)) {
            return;
        }
        MenuModel top = this;
        while (top instanceof SubMenuModel) {
            top = ((SubMenuModel) top).parentMenu;
        }
        if (top.itemListener != null) {
            top.itemListener.onItemPicked(this, index);
        }
        close(true);
    }

    /**
     * Tells every presenter that the menu closes; a close that a presenter starts while it handles
     * this one is not passed on again.
     */
    public final void close(boolean allMenusClosing) {
        if (this.closing) {
            return;
        }
        this.closing = true;
        for (Presenter presenter : new ArrayList<>(this.presenters)) {
            presenter.onMenuClosed(this, allMenusClosing);
        }
        this.closing = false;
    }
}
