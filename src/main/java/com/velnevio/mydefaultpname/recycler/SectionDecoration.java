/*
 * RecyclerView decoration that draws section headers from a SectionItem list indexed by adapter
 * position. getItemOffsets reserves headerHeight above each row flagged as a new section.
 * onDrawOver inflates one header view on first use, then walks the visible children, sets the
 * header text and draws that same view above each section's first visible row. With sticky on, the
 * drawn header is kept from leaving the top. setSections must be called for anything to appear;
 * while sections is null, no space is reserved and no header is drawn.
 */
package com.velnevio.mydefaultpname.recycler;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevio.iiseannual.R;

import java.util.List;

//TODO make this a BaseView, and make it more generic to support more custom views
// Headers
// Messaging View
// Announcement
public class SectionDecoration extends RecyclerView.ItemDecoration {

    private final boolean sticky;

    private final int backgroundColor;
    private final int textColor;
    /**
     * One view serves every header: it is inflated, colored and laid out on the first onDrawOver,
     * then retextured with new text for each draw.
     */
    private View headerView;
    private TextView headerText;
    private List<SectionItem> sections;
    /**
     * headerHeight is the gap reserved above a section's first row; headerOffset is how far above
     * that row's top the header is drawn.
     */
    private final int headerHeight;
    private final int headerOffset;

    /**
     * With the builder, headerOffset stays 0 unless setHeaderOffset is called. The header is then
     * drawn from the row's top edge, not in the reserved gap.
     */
    SectionDecoration(SectionDecorationBuilder builder) {
        this.headerHeight = builder.headerHeight;
        this.headerOffset = builder.headerOffset;
        this.sticky = builder.sticky;
        this.backgroundColor = builder.backgroundColor;
        this.textColor = builder.textColor;
    }

    /**
     * Both convenience constructors set headerOffset to headerHeight, so the header lands exactly
     * in the reserved gap.
     */
    public SectionDecoration(int headerHeight, boolean isSticky) {
        this.headerHeight = headerHeight;
        this.headerOffset = headerHeight;
        this.sticky = isSticky;
        this.backgroundColor = Color.BLACK;
        this.textColor = Color.WHITE;
    }

    public SectionDecoration(int headerHeight, boolean isSticky, int backgroundColor, int textColor) {
        this.headerHeight = headerHeight;
        this.headerOffset = headerHeight;
        this.sticky = isSticky;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    public void setSections(List<SectionItem> sections) {
        this.sections = sections;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                                     RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        layoutParams.getViewLayoutPosition();

        // Each view starts with no inset; only a section's first row gets a top inset.
        outRect.set(0, 0, 0, 0);

        // A view being removed can report NO_POSITION (-1), which the bounds check below filters
        // out.
        final int position = parent.getChildAdapterPosition(view);

        if (sections != null && position >= 0 && position < sections.size() && sections.get(position).isNewSection()) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Create the view if not build already
        if (headerView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            headerView = inflater.inflate(R.layout.recycler_section_header,
                    parent, false);

            headerText = (TextView) headerView.findViewById(R.id.section_header_tv);
            headerView.setBackground(new ColorDrawable(backgroundColor));
            headerText.setTextColor(textColor);

            // Manually measure and layout the header view at 0,0
            final int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);

            final int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY);

            //TODO support children on the sticky
            final int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(),
                    headerView.getLayoutParams().width);

            final int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(),
                    headerView.getLayoutParams().height);

            headerView.measure(childWidth, childHeight);
            // Laid out at 0,0, so where a header appears depends only on the canvas translation
            // below.
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }

        // Draw headers
        if (sections == null) return;

        {
            CharSequence previousSection = "";
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                final int position = parent.getChildAdapterPosition(child);

                // Views without a valid adapter position, or past the end of sections, get no
                // header.
                if (position < 0 || position >= sections.size()) {
                    continue;
                }

                CharSequence sectionText = sections.get(position).getText();
                headerText.setText(sectionText);

                // A child is skipped when its text matches the last header drawn in this pass and
                // it is not flagged as new. Example: visible rows A, A, B(new) draw headers only
                // for the first A and for B.
                if (previousSection.equals(sectionText) && !sections.get(position).isNewSection()) {
                    continue;
                } else {
                    previousSection = sectionText;
                }

                //TODO support translation parameter on the view builder
                // Saving and restoring keeps each translation local, so offsets do not pile up
                // across headers.
                canvas.save();

                // Sticky clamps the header to the top of the list. Example: child top -30 with
                // offset 40 translates by 0 instead of -70; non-sticky would move the header off
                // screen with its row.
                if (sticky) {
                    canvas.translate(0,
                            Math.max(0, child.getTop() - headerOffset));
                } else {
                    canvas.translate(0,
                            child.getTop() - headerOffset);
                }

                // Later children draw over earlier ones, so an incoming section header covers a
                // pinned one.
                headerView.draw(canvas);
                canvas.restore();
            }
        }
    }

    /**
     * Immutable pair of section text and whether this position starts a new section.
     */
    public static class SectionItem {

        private final CharSequence text;
        private final boolean newSection;

        public SectionItem(CharSequence text, boolean newSection) {
            this.text = text;
            this.newSection = newSection;
        }

        public CharSequence getText() {
            return text;
        }

        public boolean isNewSection() {
            return newSection;
        }
    }

    /**
     * Defaults: sticky on, black background, white text, and a headerOffset of 0.
     */
    public static final class SectionDecorationBuilder {
        private boolean sticky;
        private int backgroundColor;
        private int headerOffset;
        private int textColor;

        private final int headerHeight;

        public SectionDecorationBuilder(int headerHeight) {
            this.headerHeight = headerHeight;
            sticky = true;
            this.backgroundColor = Color.BLACK;
            this.textColor = Color.WHITE;
        }

        public SectionDecorationBuilder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public SectionDecorationBuilder setHeaderOffset(int headerOffset) {
            this.headerOffset = headerOffset;
            return this;
        }

        public SectionDecorationBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public SectionDecorationBuilder setSticky(boolean sticky) {
            this.sticky = sticky;
            return this;
        }

        public SectionDecoration build() {
            return new SectionDecoration(this);
        }
    }
}
