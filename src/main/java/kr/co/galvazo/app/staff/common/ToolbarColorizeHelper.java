package kr.co.galvazo.app.staff.common;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Colours a toolbar for a header style: its background, its navigation (up or drawer) icon and
 * title, and the icons of its action menu and overflow button.
 */
public class ToolbarColorizeHelper {

    public static void colorizeToolbar(Context context, Toolbar toolbar, @ColorRes int backgroundColorId,
                                       @ColorRes int iconColorId, @ColorRes int menuViewColorId) {
        int backgroundColor = ContextCompat.getColor(context, backgroundColorId);
        int iconColor = ContextCompat.getColor(context, iconColorId);
        int menuViewColor = ContextCompat.getColor(context, menuViewColorId);

        toolbar.setBackgroundColor(backgroundColor);
        toolbar.setTitleTextColor(iconColor);
        toolbar.setSubtitleTextColor(iconColor);

        // The drawer toggle keeps its own arrow drawable, so icons are filtered in place rather
        // than replaced.
        colorize(toolbar.getNavigationIcon(), iconColor);
        colorize(toolbar.getOverflowIcon(), menuViewColor);

        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            colorize(item.getIcon(), menuViewColor);
        }
    }

    private static void colorize(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
