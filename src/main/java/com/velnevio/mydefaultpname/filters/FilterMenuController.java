/*
 * Built once through FilterBarBuilder. The controller either inflates and places a footer itself
 * (show) or takes an existing one (attach). Both end in fill, which rebuilds the group's buttons,
 * checks the selected one and only then sets the listener. Colors are parsed once at build time
 * and applied per button according to the home screen version. The footer filled last is kept so
 * setVisibility can reach it; before any fill it does nothing.
 */
package com.velnevio.mydefaultpname.filters;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.velnevio.iiseannual.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The footer bar of radio buttons that switches a screen between filters (days, tools, lists).
 * Each filter is a map entry: the key becomes the button's tag, the value its text. The listener
 * reads the tag of the checked button.
 */
public class FilterMenuController {

    private final Activity activity;
    /**
     * Above 1 gives text-only buttons; 1 and below give segmented, filled buttons.
     */
    private final int homeScreenVersion;
    private final int foregroundColor;
    private final int backgroundColor;
    private final RadioGroup.OnCheckedChangeListener listener;
    private final Map<String, String> filters;
    private final String selected;
    private final View holder;
    private final ViewGroup searchLayout;
    /**
     * Layout resource ids; the button layout must inflate to a RadioButton, or the cast in fill
     * throws.
     */
    private final int footerLayout;
    private final int buttonLayout;
    private final View anchor;
    /**
     * 0 or less leaves the button layout's own line setting.
     */
    private final int lineCount;
    /**
     * Set by fill; null until show found a group or attach ran.
     */
    private View footer = null;

    private FilterMenuController(FilterBarBuilder builder) {
        this.activity = builder.activity;
        this.homeScreenVersion = builder.homeScreenVersion;
        // Blank or invalid colors fall back to white for text and fill and black for the bar.
        this.foregroundColor = parseColor(builder.foregroundColor, Color.WHITE);
        this.backgroundColor = parseColor(builder.backgroundColor, Color.BLACK);
        this.listener = builder.listener;
        this.filters = builder.filters;
        this.selected = builder.selected;
        this.holder = builder.holder;
        this.searchLayout = builder.searchLayout;
        this.footerLayout = builder.footerLayout;
        this.buttonLayout = builder.buttonLayout;
        this.anchor = builder.anchor;
        this.lineCount = builder.lineCount;
    }

    /**
     * Examples: null or blank returns the default; #FF0000 parses; a string Color.parseColor
     * rejects returns the default instead of throwing.
     */
    private static int parseColor(String color, int defaultColor) {
        if (color == null || color.trim().length() == 0) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /**
     * Inflates the footer layout into the search layout, below everything else (or above the
     * anchor view), keeps the holder above it and fills it with the filter buttons.
     */
    public void show() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated against searchLayout only to get its layout params; it is added below with
        // params of its own.
        View footer = inflater.inflate(footerLayout, searchLayout, false);
        // RelativeLayout rules refer to views by id, so a footer without one gets filter_footer.
        if (footer.getId() == View.NO_ID) {
            footer.setId(R.id.filter_footer);
        }

        if (searchLayout instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // An anchor without an id cannot be referenced, so the footer then goes to the bottom.
            if (anchor != null && anchor.getId() != View.NO_ID) {
                params.addRule(RelativeLayout.ABOVE, anchor.getId());
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            searchLayout.addView(footer, params);
            // Only a holder laid out by a RelativeLayout can be pinned above the footer; setting
            // the params again makes the change take effect.
            if (holder != null && holder.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams holderParams = (RelativeLayout.LayoutParams) holder.getLayoutParams();
                holderParams.addRule(RelativeLayout.ABOVE, footer.getId());
                holder.setLayoutParams(holderParams);
            }
        } else if (searchLayout != null) {
            searchLayout.addView(footer);
        }

        RadioGroup group = findRadioGroup(footer);
        // If no RadioGroup is found, nothing is filled, the footer field stays null and
        // setVisibility has no effect.
        if (group != null) {
            fill(footer, group);
        }
    }

    /**
     * Fills a footer that is already part of the layout.
     */
    public void attach(RelativeLayout footer, RadioGroup group) {
        // Nothing is placed here; the footer must already sit where it should appear.
        fill(footer, group);
    }

    /**
     * Shows or hides the footer once it is shown or attached.
     */
    public void setVisibility(int visibility) {
        // Does nothing before a fill.
        if (footer != null) {
            footer.setVisibility(visibility);
        }
    }

    private RadioGroup findRadioGroup(View footer) {
        // The known id is tried first; otherwise the first RadioGroup in depth-first order is
        // used, the footer itself included.
        View group = footer.findViewById(R.id.footer_filter_group);
        if (group instanceof RadioGroup) {
            return (RadioGroup) group;
        }
        return findFirstRadioGroup(footer);
    }

    private RadioGroup findFirstRadioGroup(View view) {
        if (view instanceof RadioGroup) {
            return (RadioGroup) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                RadioGroup found = findFirstRadioGroup(parent.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void fill(View footer, RadioGroup group) {
        // Kept for setVisibility; a later fill replaces it.
        this.footer = footer;
        // The listener comes off before the buttons are cleared and rebuilt, so neither the
        // removal nor the first check reaches it; this also lets a repeated fill start clean.
        group.setOnCheckedChangeListener(null);
        group.removeAllViews();
        footer.setBackgroundColor(backgroundColor);

        LayoutInflater inflater = LayoutInflater.from(activity);
        RadioButton toCheck = null;
        for (Map.Entry<String, String> filter : filters.entrySet()) {
            RadioButton button = (RadioButton) inflater.inflate(buttonLayout, group, false);
            // RadioGroup tracks the checked button by view id, so each button needs a unique one.
            button.setId(View.generateViewId());
            button.setText(filter.getValue());
            // The listener gets only a view id, so it looks up the button and reads this key.
            button.setTag(filter.getKey());
            if (lineCount > 0) {
                button.setLines(lineCount);
            }
            style(button);
            // Width 0 with weight 1 shares the bar equally: four filters get a quarter each.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            group.addView(button, params);

            // The first match wins; selected may name the key or the label, e.g. key 2 with label
            // Tue matches either 2 or Tue.
            if (toCheck == null && selected != null
                    && (selected.equals(filter.getKey()) || selected.equals(filter.getValue()))) {
                toCheck = button;
            }
        }
        // With no match, or no selected value, the first button is checked; with no filters,
        // nothing is.
        if (toCheck == null && group.getChildCount() > 0) {
            toCheck = (RadioButton) group.getChildAt(0);
        }
        if (toCheck != null) {
            toCheck.setChecked(true);
        }
        // Set after the first check, so only the user's choices reach the listener.
        group.setOnCheckedChangeListener(listener);
        // Shown again even if setVisibility hid it earlier.
        footer.setVisibility(View.VISIBLE);
    }

    /**
     * Version 1 bars are segmented: the checked button is filled with the foreground color. Later
     * versions only color the text, dimming the unchecked buttons.
     */
    private void style(RadioButton button) {
        // The checked state comes first, because the empty state matches every button and the
        // first matching entry is used.
        int[][] states = {{android.R.attr.state_checked}, {}};
        // Removes the radio circle, so only text and background show.
        button.setButtonDrawable(null);
        if (homeScreenVersion > 1) {
            // Alpha 150 of 255 keeps the hue but dims it, e.g. white becomes argb(150, 255, 255,
            // 255).
            int dimmed = Color.argb(150, Color.red(foregroundColor), Color.green(foregroundColor), Color.blue(foregroundColor));
            button.setTextColor(new ColorStateList(states, new int[]{foregroundColor, dimmed}));
            button.setBackgroundColor(Color.TRANSPARENT);
        } else {
            // Colors swap on check: checked text is in the bar color over a foreground fill, and
            // unchecked text is in the foreground color over a transparent background.
            button.setTextColor(new ColorStateList(states, new int[]{backgroundColor, foregroundColor}));
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(foregroundColor));
            // The empty state goes last, as the catch-all for unchecked buttons.
            background.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
            button.setBackground(background);
        }
    }

    /**
     * Every setting has a default, so only the activity is required; each setter returns the
     * builder for chaining.
     */
    public static class FilterBarBuilder {
        private final Activity activity;
        private int homeScreenVersion = 1;
        private String foregroundColor = null;
        private String backgroundColor = null;
        private RadioGroup.OnCheckedChangeListener listener = null;
        /**
         * A LinkedHashMap, so buttons keep insertion order.
         */
        private Map<String, String> filters = new LinkedHashMap<String, String>();
        private String selected = null;
        private View holder = null;
        private ViewGroup searchLayout = null;
        private int footerLayout = R.layout.filter_footer;
        private int buttonLayout = R.layout.filter_radio_button;
        private View anchor = null;
        private int lineCount = 0;

        public FilterBarBuilder(Activity activity) {
            this.activity = activity;
        }

        public FilterBarBuilder setHomeScreenVersion(int homeScreenVersion) {
            this.homeScreenVersion = homeScreenVersion;
            return this;
        }

        public FilterBarBuilder setForegroundColor(String color) {
            this.foregroundColor = color;
            return this;
        }

        public FilterBarBuilder setBackgroundColor(String color) {
            this.backgroundColor = color;
            return this;
        }

        public FilterBarBuilder setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * @param filters tag to label of every button, in display order
         */
        public FilterBarBuilder setFilters(Map<String, String> filters) {
            // The map is stored, not copied, and read only when fill runs, so changes to it show
            // up in the next fill; null becomes an empty map.
            this.filters = filters == null ? new LinkedHashMap<String, String>() : filters;
            return this;
        }

        /**
         * The button checked first: the one whose tag or label equals this text, else the first.
         */
        public FilterBarBuilder setSelected(String selected) {
            this.selected = selected;
            return this;
        }

        /**
         * The content view that must stay above the footer.
         */
        public FilterBarBuilder setHolder(View holder) {
            this.holder = holder;
            return this;
        }

        /**
         * The layout the footer is added to by {@link FilterMenuController#show()}.
         */
        public FilterBarBuilder setSearchLayout(ViewGroup searchLayout) {
            this.searchLayout = searchLayout;
            return this;
        }

        public FilterBarBuilder setFooterLayout(int footerLayout) {
            this.footerLayout = footerLayout;
            return this;
        }

        public FilterBarBuilder setButtonLayout(int buttonLayout) {
            this.buttonLayout = buttonLayout;
            return this;
        }

        /**
         * The footer is placed right above this view instead of at the bottom.
         */
        public FilterBarBuilder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        /**
         * Lines of text on every button (for multi-line date labels).
         */
        public FilterBarBuilder setLineCount(int lineCount) {
            this.lineCount = lineCount;
            return this;
        }

        /**
         * Reads the builder's values once; later changes to the builder do not affect this
         * controller, except through the shared filters map.
         */
        public FilterMenuController build() {
            return new FilterMenuController(this);
        }
    }
}
