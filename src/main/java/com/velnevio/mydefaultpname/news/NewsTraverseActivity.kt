/*
 * Shows the images of one news item one at a time, with arrows to step through them and a share
 * action for the current image. The item's icons and captions strings are split on "@@@" into
 * parallel lists indexed by currentIndex, which starts at the image named in the intent and
 * survives recreation through the saved state. Every page change goes through showImage, which
 * cleans up the old zoom attacher, cancels the pending load and starts a new one with the retry
 * listener; onResume reloads the current image.
 */
package com.velnevio.mydefaultpname.news

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.velnevio.iiseannual.R
import com.velnevio.mydefaultpname.menu.MenuFactory
import com.velnevio.mydefaultpname.base.BaseEventActivity as BaseActivity
import com.velnevio.mydefaultpname.images.ImageCache
import com.velnevio.mydefaultpname.images.ImageLoadListener
import com.velnevio.mydefaultpname.images.ImageOptions
import com.velnevio.mydefaultpname.navigation.Navigator
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import uk.co.senab.photoview.PhotoViewAttacher

/**
 * Shows the images of a news item in a zoomable layout. Images can be paged through
 * using the left and right arrows.
 */
class NewsTraverseActivity : BaseActivity() {

    private var news: NewsData? = null
    private var imageName: String? = null
    private var imageUrls: List<String> = ArrayList()
    private var captions: List<String> = ArrayList()
    private var currentIndex = 0
    lateinit var imageOptions: ImageOptions
    lateinit var zoomOptions: ImageOptions
    lateinit var retryImageListener: ImageLoadListener
    lateinit var simpleImageListener: ImageLoadListener
    var newsImage: ImageView? = null
    var progressBar: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extra must be present, because casting a missing one to the non-null NewsData
        // throws.
        news = intent.getSerializableExtra("newsData") as NewsData
        super.onCreate(savedInstanceState)

        setContentView(R.layout.news_display)

        imageName = intent.getStringExtra(NewsTraverseActivity.imageNameKey())

        ImageCache.init()

        // dropLastWhile removes only trailing empty entries, so "a.jpg@@@b.jpg@@@" gives two
        // entries; captions[i] is read with the same index, so captions needs at least as many
        // entries as images.
        imageUrls = news!!.icons.split("@@@".toRegex()).dropLastWhile { it.isEmpty() }
        captions = news!!.captions.split("@@@".toRegex()).dropLastWhile { it.isEmpty() }

        // On a fresh start the intent's image name picks the start index, and if no entry matches,
        // currentIndex stays 0; after recreation the saved index is used instead.
        if (savedInstanceState == null) {
            for (i in imageUrls.indices) {
                if (imageUrls[i] == imageName) {
                    currentIndex = i
                    break
                }
            }
        } else {
            currentIndex = savedInstanceState.getInt("currentIndexState", 0)
        }

        menuHandler.setTitle(captions[currentIndex])

        ImageCache.init()

        // imageOptions (memory cache only, no scaling) serve each page load, and zoomOptions are
        // used by the out-of-memory retry.
        imageOptions = ImageOptions.ImageOptionsBuilder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .imageScaleType(ImageScaleType.NONE)
                .build()

        zoomOptions = ImageOptions.ImageOptionsBuilder()
                .cacheInMemory(true)
                .resetViewBeforeLoading(true)
                .build()

        // Both listeners read newsImage and progressBar from this activity, so those views are
        // looked up here, before onResume starts the first load.
        simpleImageListener = NewsImageListener(this)
        retryImageListener = NewsImageRetryListener(this)

        newsImage = findViewById<ImageView>(R.id.newsImage)
        progressBar = findViewById<ProgressBar>(R.id.progBar)

        findViewById<ImageView>(R.id.left_traverse)!!.setOnClickListener { showPrevious() }

        findViewById<ImageView>(R.id.right_traverse)!!.setOnClickListener { showNext() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        updateArrows(currentIndex)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.share -> {
                // Shares the news item together with the file name of the image on screen.
                val shareable = NewsShareable(configInfo, news!!, imageUrls[currentIndex])
                Navigator.openShareable(this, shareable)
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)

            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("currentIndexState", 0)
        }
    }

    override fun onResume() {
        super.onResume()
        showImage(currentIndex)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("currentIndexState", currentIndex)
    }


    override fun setUpViews() {
        menuHandler = MenuFactory.createMenu(9, conference)
    }

    /**
     * Shows the previous image in the news if possible.
     */
    private fun showPrevious() {
        if (currentIndex > 0) {
            currentIndex--
            showImage(currentIndex)
        }
    }

    /**
     * Shows the next image in the news if possible.
     */
    private fun showNext() {
        // Stops at the last index, so with three images currentIndex never goes past 2.
        if (currentIndex < imageUrls.size - 1) {
            currentIndex++
            showImage(currentIndex)
        }
    }

    /**
     * Sets the image to be the index's image.
     * @param i Index in the image array to display
     */
    private fun showImage(i: Int) {
        updateArrows(i)

        // A successful load leaves a PhotoViewAttacher in the tag; it is cleaned up and the old
        // load cancelled before the new image is requested.
        if (newsImage!!.tag != null) {
            val zoomAttacher = newsImage!!.tag as PhotoViewAttacher
            zoomAttacher.cleanup()
        }
        imageLoader.cancelDisplayTask(newsImage)

        // The full address is the news item's base imageUrl followed by the entry's file name.
        imageLoader.displayImage(newsImage, "${news!!.imageUrl}${imageUrls[i]}", imageOptions,
                retryImageListener)

        setTitleText(captions[i])
    }


    /**
     * Helper function to update the display on the navigation arrows when the
     * image is traversed.
     * @param i The index of the image to determine where the arrows need to display
     */
    private fun updateArrows(i: Int) {
        // The left arrow shows from the second image on; with a single image, index 0 is also the
        // last, so both arrows hide.
        if (i >= 1) {
            findViewById<ImageView>(R.id.left_traverse)!!.visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.left_traverse)!!.visibility = View.GONE
        }

        if (i == imageUrls.size - 1) {
            findViewById<ImageView>(R.id.right_traverse)!!.visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.right_traverse)!!.visibility = View.VISIBLE
        }
    }

    companion object {

        /**
         * Key under which callers put the file name of the image to open first.
         */
        fun imageNameKey(): String {
            return "imageName"
        }
    }
}
