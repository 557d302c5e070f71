/*
 * Menu button that opens the feed search screen.
 */
package com.velnevio.mydefaultpname.menu.items

import android.content.Context
import android.content.Intent
import android.view.View
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity

class FeedSearchMenuItem : BaseMenuButton() {

    override fun getTitle(context: Context): CharSequence? = null

    override fun getIconResId(): Int = 0

    override fun getClickListener(): View.OnClickListener =
        View.OnClickListener {
            val intent = Intent(context, FeedSearchActivity::class.java)
            // NEW_TASK lets startActivity work when the button's context is not an activity, which
            // would otherwise throw.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
}
