/*
 * Tests StandardMenuPopup anchored to a button in a real Activity under Robolectric: it shows a
 * menu with a header title, passes a picked item to the menu's listener and closes, opens a sub
 * menu in a popup of its own, closes when the menu key is released, and refuses to show again once
 * dismissed or without an anchor. Each test builds a fresh popup over the same menu ("Memo" with
 * "Edit" and the sub menu "More", which holds "Share"). Picked titles and dismissals are recorded
 * in fields, so each test checks both what was chosen and how many times the dismiss listener ran.
 */
package ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import widget.DropDownList;

@RunWith(RobolectricTestRunner.class)
public class StandardMenuPopupTest {
    private Activity activity;
    private Button anchor;
    private MenuModel menu;
    private SubMenuModel more;
    /**
     * Titles in the order they were picked, from the main popup and the sub menu popup alike.
     */
    private final List<String> picked = new ArrayList<>();
    /**
     * Times the dismiss listener ran; each test expects 0 or 1 at each step.
     */
    private int dismissals;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        anchor = new Button(activity);
        activity.setContentView(anchor);
        // Runs the main looper's pending tasks so the activity's setup is done before any popup
        // uses the anchor.
        shadowOf(Looper.getMainLooper()).idle();
        menu = new MenuModel();
        menu.headerTitle = "Memo";
        menu.add("Edit");
        more = menu.addSubMenu("More");
        more.add("Share");
        // The listener receives the menu that owns the item and its index there, so a pick in the
        // sub menu is read from more.titles.
        menu.itemListener = (owner, index) -> picked.add(owner.titles.get(index).toString());
    }

    private StandardMenuPopup shown() {
        StandardMenuPopup popup = new StandardMenuPopup(0, activity, anchor, menu, false);
        popup.setOnDismissListener((PopupDismissListener) () -> dismissals++);
        // Showing the title adds the header row that the first test counts.
        popup.setShowTitle(true);
        popup.show();
        return popup;
    }

    private static void pick(ListView list, String title) {
        ListAdapter adapter = list.getAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            // String.valueOf gives text even for an item that is null, such as a header row may
            // give, instead of throwing.
            if (title.equals(String.valueOf(adapter.getItem(position)))) {
                // The position counts the header row, matching how the adapter with its header was
                // searched.
                list.performItemClick(null, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        fail("no item " + title);
    }

    @Test
    public void showsTheMenuAndPassesThePickedItemToTheCaller() {
        StandardMenuPopup popup = shown();
        assertTrue(popup.isShowing());
        DropDownList list = popup.getListView();
        // One header row, so the adapter count of 3 is the header plus "Edit" and "More"; "Share"
        // appears only in the sub menu.
        assertEquals(1, list.getHeaderViewsCount());
        // Position 0 is the header, whose title view shows menu.headerTitle.
        assertEquals("Memo", ((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.title)).getText().toString());
        assertEquals(3, list.getAdapter().getCount());

        pick(popup.getListView(), "Edit");
        assertEquals(List.of("Edit"), picked);
        assertFalse(popup.isShowing());
        assertEquals(1, dismissals);
    }

    @Test
    public void aSubMenuOpensInItsOwnPopupThatTakesOverTheDismissListener() {
        StandardMenuPopup popup = shown();
        List<SubMenuModel> opened = new ArrayList<>();
        popup.setCallback(new PresenterCallback() {
            @Override
            public void onOpenSubMenu(SubMenuModel subMenu) {
                opened.add(subMenu);
            }

            @Override
            public void onCloseMenu(MenuModel closed, boolean allMenusClosing) {
            }
        });
        pick(popup.getListView(), "More");
        assertEquals(List.of(more), opened);
        // The main popup has closed but dismissals is still 0, because the dismiss listener now
        // belongs to the sub menu popup.
        assertFalse(popup.isShowing());
        assertEquals(0, dismissals);

        // The sub menu shows in a popup of its own, and closing it reaches the listener.
        PopupWindow subPopup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(subPopup.isShowing());
        // The sub popup's content view is the list itself, so it is cast directly.
        pick((ListView) subPopup.getContentView(), "Share");
        assertEquals(List.of("Share"), picked);
        assertFalse(subPopup.isShowing());
        // Closing the sub popup runs the listener once, bringing the total to 1.
        assertEquals(1, dismissals);
    }

    @Test
    public void releasingTheMenuKeyDismisses() {
        StandardMenuPopup popup = shown();
        DropDownList list = popup.getListView();
        // The key-down event is not consumed and leaves the popup open; only the release of
        // KEYCODE_MENU closes it and returns true.
        assertFalse(popup.onKey(list, KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertTrue(popup.isShowing());
        assertTrue(popup.onKey(list, KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        assertFalse(popup.isShowing());
        assertEquals(1, dismissals);
    }

    @Test
    public void cannotBeShownAgainAfterDismissalOrWithoutAnAnchor() {
        StandardMenuPopup popup = shown();
        popup.dismiss();
        try {
            // A dismissed popup can't be shown again; a new popup has to be made.
            popup.show();
            fail();
        } catch (IllegalStateException expected) {
        }
        // A popup with no anchor also throws when shown.
        StandardMenuPopup unanchored = new StandardMenuPopup(0, activity, null, menu, false);
        try {
            unanchored.show();
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
