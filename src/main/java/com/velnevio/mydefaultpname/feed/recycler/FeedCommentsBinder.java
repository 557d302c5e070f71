/*
 * Rebuilds a LinearLayout holding each comment of a feed item except the first, inflating one new
 * comment view per comment on every bind. Comment j pairs getComments()[j] with the user whose id
 * is getCommentIds().get(j), so the array and the id list must line up. With zero or one comment
 * the layout is left empty. Each inflated view gets the shared click listener, the text color and
 * its commenter as tag, so the listener can read the user back from the tapped view.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

import java.util.List;

class FeedCommentsBinder implements ViewBinder {

    private final ImageLoader imageLoader;
    private final ImageOptions imageOptions;
    private View.OnClickListener clickListener;
    private final int textColor;
    private final int backgroundColor;

    FeedCommentsBinder(ImageLoader imageLoader,
        ImageOptions imageOptions,
        int subheaderColor,
        View.OnClickListener clickListener,
        int headerColor,
        int textColor,
        int contentColor,
        int backgroundColor) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
        this.clickListener = clickListener;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void bindValue(Object item, View view, int position) {
        FeedData data = (FeedData) item;

        String[] comments = data.getComments();
        List<String> commentIds = data.getCommentIds();

        // The bound view must itself be a LinearLayout, or this cast throws ClassCastException.
        LinearLayout body = (LinearLayout) view;

        // Clearing first stops a recycled layout from keeping the comments of the item it showed
        // before.
        body.removeAllViews();

        if (comments.length > 1) {

            // Starts at 1, skipping the first comment: e.g. three comments add views for
            // comments[1] and comments[2] only.
            for (int j = 1; j < comments.length; j++) {

                LayoutInflater vi = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A fresh view is inflated for each comment on every bind; no view is reused
                // between binds.
                View commentBody = vi.inflate(R.layout.feed_comment_body, null);

                commentBody.setOnClickListener(clickListener);
                ImageView commentImg = (ImageView) commentBody.findViewById(R.id.feed_user_iv);
                TextView commentUserName = (TextView) commentBody.findViewById(R.id.feed_user_name);
                TextView commentContent = (TextView) commentBody.findViewById(R.id.feed_user_comment);
                //Setting Text Colors
                commentUserName.setTextColor(textColor);
                commentContent.setTextColor(textColor);

                commentBody.setVisibility(View.VISIBLE);

                // ADD USER IMG AND STORE USER FOR CLICKING
                AppUser commentUser = data.getAppUsersMap().get(commentIds.get(j));
                // The tag may be null when the commenter is not in the users map; the else branch
                // then blanks image and name.
                commentBody.setTag(commentUser);
                if (commentUser != null) {
                    //SET IMAGE
                    if (AppUtils.hasText(commentUser.getPhoto())) {
                        imageLoader.displayImage(commentImg, commentUser.getPhoto(), imageOptions);
                    } else {
                        com.amulyakhare.textdrawable.TextDrawable.Builder textDrawableBuilder = com.amulyakhare.textdrawable.TextDrawable.builder();
                        textDrawableBuilder.height(300);
                        textDrawableBuilder.width(300);
                        commentImg.setImageDrawable(textDrawableBuilder.buildRect(commentUser.getInitials(), Color.GRAY));
                    }
                    commentUserName.setText(String.format("%s %s", commentUser.getFirstName(), commentUser.getLastName()));
                } else {
                    commentImg.setImageBitmap(null);
                    commentUserName.setText("");
                }
                // Needs commentIds to hold at least as many entries as comments, since j indexes
                // both.
                commentContent.setText(comments[j]);
                //ADD COMMENT BODY
                body.addView(commentBody);
            }
        }
    }

    @Override
    public void bound(View itemView) {
        LayoutInflater vi = (LayoutInflater) itemView.getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View commentBody = vi.inflate(R.layout.feed_comment_body, null);
        ((TextView)commentBody.findViewById(R.id.feed_user_name)).setTextColor(textColor);
        commentBody.setBackgroundColor(backgroundColor);
    }
}
