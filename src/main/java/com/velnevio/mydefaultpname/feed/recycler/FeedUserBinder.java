/*
 * Fills a user row with an AppUser's avatar, full name and organization, plus a comment taken from
 * an array given at construction. Rows are matched to that array by adapter position shifted down
 * by one. Each row is tagged with its AppUser so a click listener can read the user back from the
 * tapped view. bound attaches the shared click listener to the row and sets the name and
 * organization text colors.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

class FeedUserBinder implements ViewBinder {

    private final ImageLoader imageLoader;
    private final ImageOptions imageOptions;
    private final int orgColor;
    private View.OnClickListener clickListener;
    private final int textColor;
    private final int subtextColor;
    /**
     * Comment texts indexed by position minus one; only the reference is stored, so later changes
     * to the array show on the next bind.
     */
    private final String[] comments;

    FeedUserBinder(ImageLoader imageLoader,
        ImageOptions imageOptions,
        int orgColor,
        View.OnClickListener clickListener,
        int textColor,
        int subtextColor,
        String[] comments) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
        this.orgColor = orgColor;
        this.clickListener = clickListener;
        this.textColor = textColor;
        this.subtextColor = subtextColor;
        this.comments = comments;
    }

    @Override
    public void bindValue(Object item, View view, int position) {
        // Items here are AppUser objects, not FeedData; any other type makes this cast throw
        // ClassCastException.
        AppUser data = (AppUser) item;
        ImageView img = (ImageView) view.findViewById(R.id.feed_user_iv);
        TextView name = (TextView) view.findViewById(R.id.feed_user_name);
        TextView org = (TextView) view.findViewById(R.id.feed_user_org);
        org.setTextColor(orgColor);
        TextView comment = (TextView) view.findViewById(R.id.feed_user_comment);

        //STORE USER FOR CLICKING
        view.setTag(data);

        //SET IMAGE
        if (AppUtils.hasText(data.getPhoto())) {
            imageLoader.displayImage(img, data.getPhoto(), imageOptions);
        } else {
            com.amulyakhare.textdrawable.TextDrawable.Builder textDrawableBuilder = com.amulyakhare.textdrawable.TextDrawable.builder();
            textDrawableBuilder.height(300);
            textDrawableBuilder.width(300);
            // With no photo URL the avatar becomes a 300x300 gray rectangle showing the user's
            // initials.
            img.setImageDrawable(textDrawableBuilder.buildRect(data.getInitials(), Color.GRAY));
        }

        //SET NAME AND ORG
        name.setText(String.format("%s %s", data.getFirstName(), data.getLastName()));
        org.setText(data.getOrganization());

        //SET COMMENT
        comment.setTextColor(textColor);
        // The array is read one position back: position 1 shows comments[0] and position 3 shows
        // comments[2]. Position 0, or a position greater than comments.length, throws
        // ArrayIndexOutOfBoundsException, so this binder only works for positions 1 through
        // comments.length.
        comment.setText(this.comments[position - 1]);
    }

    @Override
    public void bound(View itemView) {
        // The row and its click listener stay paired, and bindValue stores the user as this row's
        // tag on each bind.
        itemView.setOnClickListener(clickListener);
        ((TextView)itemView.findViewById(R.id.feed_user_name)).setTextColor(textColor);
        ((TextView)itemView.findViewById(R.id.feed_user_org)).setTextColor(subtextColor);
    }
}
