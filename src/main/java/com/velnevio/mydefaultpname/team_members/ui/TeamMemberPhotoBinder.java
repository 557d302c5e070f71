/*
 * Binds a TeamMember's photo into an ImageView. The ImageLoader and ImageOptions come from the
 * constructor and are reused for every bind. A member with photo text is loaded and shown. A
 * member without it hides the view but leaves its space in the layout.
 */
package com.velnevio.mydefaultpname.team_members.ui;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.team_members.TeamMember;

public class TeamMemberPhotoBinder implements ViewBinder {

    private final ImageLoader imageLoader;
    private final ImageOptions imageOptions;

    public TeamMemberPhotoBinder(ImageLoader imageLoader, ImageOptions imageOptions) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
    }

    @Override
    public void bindValue(Object value, View view, int index) {
        TeamMember teamMember = (TeamMember)value;
        ImageView imageView = (ImageView)view;

        // The view is made visible again here because the same view may have been hidden while
        // bound to an earlier member.
        if (AppUtils.hasText(teamMember.getPhoto())) {
            imageView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(imageView, teamMember.getPhoto(), imageOptions);
        } else {
            // INVISIBLE, unlike GONE, keeps the view's space, so rows keep the same layout with or
            // without a photo.
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void bound(View view) {
        ImageView imageView = (ImageView)view;
    }
}
