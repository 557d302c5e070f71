/*
 * Shows a dialog with no title bar, built from one check-in response. It tints a rounded bubble
 * background with the nav background colour and shows the user's name and status message in the
 * nav foreground colour. It loads the stored user's photo only when the response allows an image
 * and a user with a non-empty photo is found. All the work happens in onCreate, which must set the
 * content view before it touches the synthetic view references.
 */
package com.velnevio.mydefaultpname.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.Window
import util.text.builder.helper.TextBuilder
import com.velnevio.iiseannual.R
import com.velnevio.mydefaultpname.AppUtils
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDao
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.images.ImageLoader
import com.velnevio.mydefaultpname.images.ImageLoaderFactory
import com.velnevio.mydefaultpname.images.ImageOptions
import com.velnevio.mydefaultpname.images.loader.ProgressImageListener
import com.velnevio.mydefaultpname.presentations.checkins.CheckInPostResponse
import kotlinx.android.synthetic.main.dialog_user_checkin.*

/**
 * A simple class for displaying a check in dialog with the name of the
 * checked in user, the status message and, if allowed, the user's photo.
 */
class CheckInDialog (private val context: Context, private val checkInResponse: CheckInPostResponse,
                     private val config: ConfigInfo) : Dialog(context) {
    /**
     * Called when the dialog is first created.
     * @param savedInstanceState A Bundle object containing the dialog's previous state, if defined.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature has to be requested before setContentView; Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_user_checkin)

        // The account id is turned into a string for the lookup; a null user makes the photo
        // branch below hide the image.
        val user : AppUser? = AppUserDao(context).findById(checkInResponse.getAccountID().toString())
        val imageLoader: ImageLoader = ImageLoaderFactory.create(0)
        val options : ImageOptions = TextBuilder.imageOptions(true, true, true)

        // The nav background colour goes through AppUtils.applyAlpha with 0.8f before tinting;
        // parseColor throws if the config string is not a colour format it accepts.
        val color: Int = AppUtils.applyAlpha(Color.parseColor(config.getNavBgColor()), 0.8f)
        val bubbleDrawable : Drawable = context.getResources().getDrawable(R.drawable.rounded_layout)
        with (bubbleDrawable,{
            // SRC_IN keeps the drawable's shape and alpha but replaces its colour, so the rounded
            // corners survive the tint.
            colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        })
        user_checkin_layout.setBackground(bubbleDrawable)

        with(check_in_name, {
            text = checkInResponse.getUserName()
            setTextColor(Color.parseColor(config.getNavFgColor()))
        })

        with(check_in_status, {
            text = checkInResponse.getMsg()
            setTextColor(Color.parseColor(config.getNavFgColor()))
        })

        // The null check on user comes first, so getPhoto is never called on a missing user.
        if (checkInResponse.isImageShown() && (user != null && user.getPhoto() != "")) {
            imageLoader.displayImage(user_checkin_image, user.getPhoto(), options, ProgressImageListener())
        } else {
            // GONE removes the image from the layout, so the bubble shrinks instead of leaving an
            // empty gap.
            user_checkin_image.setVisibility(View.GONE)
        }
    }
}
