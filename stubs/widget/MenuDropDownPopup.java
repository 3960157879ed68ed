/*
 * Replacement for AppCompat's MenuPopupWindow: the drop-down popup that a menu is shown in.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;

public final class MenuDropDownPopup extends DropDownPopup {
    public MenuDropDownPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
