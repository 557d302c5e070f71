/*
 * Image-load callback used for each page load in NewsTraverseActivity; it toggles the image and
 * progress bar like NewsImageListener, and after an out-of-memory failure it reloads the same URI
 * with the activity's zoomOptions and the simple listener.
 */
package com.velnevio.mydefaultpname.news

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.velnevio.mydefaultpname.images.ImageLoadListener
import com.nostra13.universalimageloader.core.assist.FailReason
import uk.co.senab.photoview.PhotoViewAttacher

/**
 * Connects the image load process to the UI. When the image fails loading for lack
 * of memory, it is loaded again using zoomOptions.
 */
class NewsImageRetryListener(private val activity: NewsTraverseActivity) : ImageLoadListener {

    override fun onLoadingStarted(imageUri: String, view: View) {
        activity.newsImage!!.visibility = View.INVISIBLE
        activity.progressBar!!.visibility = View.VISIBLE
    }

    override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {
        val t = failReason.type
        if (t != null && failReason.type == FailReason.FailType.OUT_OF_MEMORY) {
            // Handing over simpleImageListener, whose failure handler does nothing, limits the
            // retry to one attempt, and other failure types are not retried at all.
            activity.imageLoader.displayImage(view as ImageView, imageUri, activity.zoomOptions,
                    activity.simpleImageListener)
        }
    }

    override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
        view.tag = PhotoViewAttacher(view as ImageView)
        activity.newsImage!!.visibility = View.VISIBLE
        activity.progressBar!!.visibility = View.GONE
        // Forces a redraw of the image now that it is visible again.
        activity.newsImage!!.invalidate()
    }

    override fun onLoadingCancelled(imageUri: String, view: View) {
    }
}
