// Stands for the Kotlin Android Extensions plugin (kotlinx.android.synthetic): the synthetic view
// properties of layout dialog_custom_webview, looked up with findViewById on each access. Inside a
// (framework) Fragment they resolve against the fragment's view.
package kotlinx.android.synthetic.main.dialog_custom_webview

import android.app.Fragment
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.velnevio.iiseannual.R

/**
 * A missing view, or a fragment without a view, throws here, whereas the plugin's property would
 * give null instead.
 */
val Fragment.webviewDialogTitle: TextView
    get() = view.findViewById<View>(R.id.webviewDialogTitle) as TextView

val Fragment.exit_button: ImageView
    get() = view.findViewById<View>(R.id.exit_button) as ImageView

val Fragment.webviewPrev: ImageView
    get() = view.findViewById<View>(R.id.webviewPrev) as ImageView

val Fragment.webviewNext: ImageView
    get() = view.findViewById<View>(R.id.webviewNext) as ImageView

val Fragment.webviewDialog: WebView
    get() = view.findViewById<View>(R.id.webviewDialog) as WebView

val View.webviewDialogTitle: TextView
    get() = findViewById<View>(R.id.webviewDialogTitle) as TextView

val View.exit_button: ImageView
    get() = findViewById<View>(R.id.exit_button) as ImageView

val View.webviewPrev: ImageView
    get() = findViewById<View>(R.id.webviewPrev) as ImageView

val View.webviewNext: ImageView
    get() = findViewById<View>(R.id.webviewNext) as ImageView

val View.webviewDialog: WebView
    get() = findViewById<View>(R.id.webviewDialog) as WebView
