/*
 * Replacement for AppCompat's MenuAdapter: one row a menu item, showing its title. An item's id is
 * its index in the menu.
 */
package ui.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public final class MenuItemAdapter extends BaseAdapter {
    public final MenuModel menu;
    // Items here carry no icons, so there is no icon to force.
    public boolean forceShowIcon;
    private final LayoutInflater inflater;
    private final int itemLayout;

    /**
     * overflowOnly keeps only the items not shown as actions; no item here is an action.
     */
    public MenuItemAdapter(MenuModel menu, LayoutInflater inflater, boolean overflowOnly, int itemLayout) {
        this.menu = menu;
        this.inflater = inflater;
        this.itemLayout = itemLayout;
    }

    @Override
    public int getCount() {
        return this.menu.titles.size();
    }

    @Override
    public Object getItem(int position) {
        return this.menu.titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(this.itemLayout, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.title)).setText(this.menu.titles.get(position));
        return convertView;
    }
}
