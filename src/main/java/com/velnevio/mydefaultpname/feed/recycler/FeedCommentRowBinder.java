/*
 * Fills one comment row of a feed item with the comment at a fixed index: the commenter's avatar,
 * full name, organization and comment text. bound sets the click listener and name and
 * organization colors on the row, and bindValue refreshes the content for each FeedData. The row
 * is hidden when the item has no comment at that index. The commenter is stored as a tag on the
 * row and on its user block, so a click listener can read the user back from whichever view was
 * tapped.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

class FeedCommentRowBinder implements ViewBinder {

    private final ImageLoader imageLoader;
    private final ImageOptions imageOptions;
    private View.OnClickListener clickListener;
    /**
     * Zero-based slot shared by getCommentIds() and getComments(); one binder instance shows only
     * this one comment.
     */
    private final int index;
    private final int textColor;
    private final int orgColor;

    FeedCommentRowBinder(ImageLoader imageLoader,
        ImageOptions imageOptions,
        int subheaderColor,
        View.OnClickListener clickListener,
        int index,
        int textColor,
        int orgColor) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
        this.clickListener = clickListener;
        this.index = index;
        this.textColor = textColor;
        this.orgColor = orgColor;

    }

    @Override
    public void bindValue(Object item, View view, int position) {
        FeedData data = (FeedData) item;

        ImageView img = (ImageView) view.findViewById(R.id.feed_user_iv);
        TextView name = (TextView) view.findViewById(R.id.feed_user_name);
        TextView org = (TextView) view.findViewById(R.id.feed_user_org);
        org.setTextColor(orgColor);
        TextView comment = (TextView) view.findViewById(R.id.feed_user_comment);

        // Visibility is set on both branches because a recycled row keeps the state of its
        // previous item; e.g. index 2 with two comment ids hides the row.
        if(data.getCommentIds().size() > index){
            view.setVisibility(View.VISIBLE);

            // cUser may be null; the else branch below then clears image, name and organization so
            // no earlier user stays on a reused row.
            final AppUser cUser = data.getAppUsersMap().get(data.getCommentIds().get(index));
            //STORE USER FOR CLICKING
            view.setTag(cUser);
            // The user block gets the same tag because bound attaches the click listener to it
            // separately from the row.
            view.findViewById(R.id.feed_user_block).setTag(cUser);

            if(cUser != null){
                //SET IMAGE
                if (AppUtils.hasText(cUser.getPhoto())) {
                    imageLoader.displayImage(img, cUser.getPhoto(), imageOptions);
                } else {
                    // With no photo URL the avatar becomes a 300x300 gray rectangle showing the
                    // user's initials.
                    com.amulyakhare.textdrawable.TextDrawable.Builder textDrawableBuilder = com.amulyakhare.textdrawable.TextDrawable.builder();
                    textDrawableBuilder.height(300);
                    textDrawableBuilder.width(300);
                    img.setImageDrawable(textDrawableBuilder.buildRect(cUser.getInitials(), Color.GRAY));
                }

                name.setText(String.format("%s %s", cUser.getFirstName(), cUser.getLastName()));
                org.setText(cUser.getOrganization());
            } else {
                img.setImageBitmap(null);
                name.setText("");
                org.setText("");
            }

            // The text comes from a parallel array at the same index, so getComments() needs at
            // least index+1 entries whenever getCommentIds() has that many.
            comment.setText(data.getComments()[index]);
            comment.setTextColor(textColor);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void bound(View itemView) {
        itemView.setOnClickListener(clickListener);
        ((TextView)itemView.findViewById(R.id.feed_user_name)).setTextColor(textColor);
        View userInfo = itemView.findViewById(R.id.feed_user_block);
        userInfo.setOnClickListener(clickListener);
        ((TextView)itemView.findViewById(R.id.feed_user_org)).setTextColor(orgColor);
    }
}
