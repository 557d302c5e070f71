/*
 * Image-load callback for NewsTraverseActivity that swaps the news image and its progress bar: the
 * image hides while loading and reappears with pinch zoom once loaded, while failures and
 * cancellations change nothing.
 */
package com.velnevio.mydefaultpname.news

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.velnevio.mydefaultpname.images.ImageLoadListener
import com.nostra13.universalimageloader.core.assist.FailReason
import uk.co.senab.photoview.PhotoViewAttacher

/**
 * Connects the image load process to the UI.
 */
class NewsImageListener(private val activity: NewsTraverseActivity) : ImageLoadListener {

    override fun onLoadingStarted(imageUri: String, view: View) {
        activity.newsImage!!.visibility = View.INVISIBLE
        activity.progressBar!!.visibility = View.VISIBLE
    }

    override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {
    }

    override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
        // The attacher is kept in the view's tag so showImage can clean it up before the next
        // load.
        view.tag = PhotoViewAttacher(view as ImageView)
        activity.newsImage!!.visibility = View.VISIBLE
        activity.progressBar!!.visibility = View.GONE
    }

    override fun onLoadingCancelled(imageUri: String, view: View) {
    }

}
