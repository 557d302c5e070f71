/*
 * Applies one pair of colors to a toolbar and its options menu. inflate clears and refills the
 * menu from the resource, tints item icons and titles with the foreground color, sets the toolbar
 * background and tints the navigation icon. It then places the title either in the layout's title
 * TextView or in the toolbar's own title. It takes the toolbar, menu and inflater together, as an
 * options-menu callback provides them.
 */
package com.velnevio.mydefaultpname.janus;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.velnevio.iiseannual.R;

/**
 * Fills a toolbar's options menu from a menu resource and colours the toolbar, its title and the
 * menu items with the given foreground and background colours.
 */
public class JanusToolbarMenu
{
    private final String title;
    private final int menuRes;
    private final int foregroundColor;
    private final int backgroundColor;

    public JanusToolbarMenu(String title, int menuRes, int foregroundColor, int backgroundColor)
    {
        this.title = title;
        this.menuRes = menuRes;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
    }

    public void inflate(Toolbar toolbar, Menu menu, MenuInflater inflater)
    {
        // Clearing first means a repeated call replaces the items instead of adding a second copy.
        menu.clear();
        inflater.inflate(menuRes, menu);

        for (int i = 0; i < menu.size(); i++)
        {
            MenuItem item = menu.getItem(i);
            // SRC_IN keeps each icon's shape, its alpha, and replaces its colors with the
            // foreground color.
            Drawable icon = item.getIcon();
            if (icon != null)
            {
                // mutate() keeps the tint off drawables shared with other screens.
                icon.mutate().setColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN);
                item.setIcon(icon);
            }
            if (item.getTitle() != null)
            {
                SpannableString coloredTitle = new SpannableString(item.getTitle());
                // One span from 0 to the title's length colors all of its text.
                coloredTitle.setSpan(new ForegroundColorSpan(foregroundColor), 0, coloredTitle.length(), 0);
                item.setTitle(coloredTitle);
            }
        }

        toolbar.setBackgroundColor(backgroundColor);
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null)
        {
            navigationIcon.mutate().setColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN);
        }

        View titleView = toolbar.findViewById(R.id.toolbar_title);
        // If the layout has no TextView with id toolbar_title, the toolbar's built-in title shows
        // the text instead.
        if (titleView instanceof TextView)
        {
            // the layout's own title view shows the title, so the toolbar's title stays empty
            toolbar.setTitle("");
            ((TextView) titleView).setText(title);
            ((TextView) titleView).setTextColor(foregroundColor);
        }
        else
        {
            toolbar.setTitle(title);
            toolbar.setTitleTextColor(foregroundColor);
        }
    }
}
