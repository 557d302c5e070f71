// Stands for the Kotlin Android Extensions plugin (kotlinx.android.synthetic): the synthetic view
// properties of layout dialog_user_checkin, looked up with findViewById on each access.
package kotlinx.android.synthetic.main.dialog_user_checkin

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.velnevio.iiseannual.R

/**
 * A view missing from the dialog throws here at the cast, whereas the plugin's property would give
 * null.
 */
val Dialog.user_checkin_layout: RelativeLayout
    get() = findViewById<View>(R.id.user_checkin_layout) as RelativeLayout

val Dialog.user_checkin_image: ImageView
    get() = findViewById<View>(R.id.user_checkin_image) as ImageView

val Dialog.check_in_name: TextView
    get() = findViewById<View>(R.id.check_in_name) as TextView

val Dialog.check_in_status: TextView
    get() = findViewById<View>(R.id.check_in_status) as TextView

val View.user_checkin_layout: RelativeLayout
    get() = findViewById<View>(R.id.user_checkin_layout) as RelativeLayout

val View.user_checkin_image: ImageView
    get() = findViewById<View>(R.id.user_checkin_image) as ImageView

val View.check_in_name: TextView
    get() = findViewById<View>(R.id.check_in_name) as TextView

val View.check_in_status: TextView
    get() = findViewById<View>(R.id.check_in_status) as TextView
