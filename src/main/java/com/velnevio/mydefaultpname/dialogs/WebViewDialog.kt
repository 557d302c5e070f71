/*
 * Shows a full-screen dialog fragment that renders an HTML string taken from its arguments under
 * the keys TITLE, BG_COLOR, FG_COLOR and HTML. The title bar is coloured from the two colour
 * arguments. The HTML is loaded as inline data, not fetched from a URL. After each page finishes,
 * the back and forward buttons are shown or hidden to match the WebView history. Links starting
 * with tel:, mailto: and sms: are handed to other apps through intents instead of being loaded.
 */
package com.velnevio.mydefaultpname.dialogs

import android.annotation.SuppressLint
import android.app.DialogFragment
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.velnevio.iiseannual.R
import com.velnevio.mydefaultpname.AppUtils
import com.velnevio.mydefaultpname.navigation.Navigator
import kotlinx.android.synthetic.main.dialog_custom_webview.*

/**
 * A simple dialog for displaying HTML content.
 */
class WebViewDialog : DialogFragment() {
    /** Called when the fragment is first created.  */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style only takes effect when set in onCreate, before the fragment builds its dialog.
        this.setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    /** Called when the fragment is created and drawn.  */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater?.inflate(R.layout.dialog_custom_webview, container, false)!!
    }

    /** Called when the view of the dialog is destroyed.  */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** Called when the fragment becomes active.  */
    override fun onStart() {
        super.onStart()
        // dialog is null when the fragment is not shown as a dialog. By onStart its window exists,
        // so MATCH_PARENT in both directions makes it fill the screen.
        if (dialog != null) {
            val dW: Int = ViewGroup.LayoutParams.MATCH_PARENT
            val dH: Int = ViewGroup.LayoutParams.MATCH_PARENT
            dialog!!.window!!.setLayout(dW, dH)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The colour arguments must be strings that Color.parseColor accepts, such as "#RRGGBB";
        // otherwise the calls below throw.
        val title: String? = arguments.getString("TITLE")
        val bgColor: String? = arguments.getString("BG_COLOR")
        val fgColor: String? = arguments.getString("FG_COLOR")
        val url: String? = arguments.getString("HTML")

        webviewDialogTitle.setBackgroundColor(Color.parseColor(bgColor))
        webviewDialogTitle.setTextColor(Color.parseColor(fgColor))
        webviewDialogTitle.text = title

        exit_button.setOnClickListener({dismiss()})
        // goBack and goForward do nothing without history; onPageFinished hides each button when
        // its direction has no history.
        webviewPrev.setOnClickListener({webviewDialog.goBack()})
        webviewNext.setOnClickListener({webviewDialog.goForward()})

        with (webviewDialog, {
            settings.allowContentAccess = true
            settings.javaScriptEnabled = true
            settings.setSupportZoom(true)
            settings.loadWithOverviewMode = true
            settings.displayZoomControls = false
            settings.builtInZoomControls = true

            webViewClient = object : WebViewClient() {
                // This runs after every load, including the first one, so the buttons always
                // reflect the current history.
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    if (webviewDialog.canGoBack()) {
                        webviewPrev.visibility = View.VISIBLE
                    } else {
                        webviewPrev.visibility = View.GONE
                    }
                    if (webviewDialog.canGoForward()) {
                        webviewNext.visibility = View.VISIBLE
                    } else {
                        webviewNext.visibility = View.GONE
                    }
                }

                // Returning true means the link was handled here; false lets the WebView load the
                // URL itself.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    if (url.startsWith("tel:")) {
                        val intent : Intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                        view.getContext().startActivity(intent)
                        return true
                    } else if (url.startsWith("mailto:")) {
                        val intent : Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.replace("//", "")))
                        view.getContext().startActivity(intent)
                        return true
                    } else if (url.startsWith("sms:")) {
                        val intent : Intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                        view.getContext().startActivity(intent)
                        return true
                    } else if (AppUtils.isPdfUrl(url)) {
                        // After openWebLink the method still reaches return false, so the WebView
                        // goes on to load the PDF URL as well.
                        Navigator.openWebLink(view.getContext(), url)
                    }
                    return false
                }
            }
            // Although it is named url, this value holds the HTML argument, and its markup is
            // rendered directly as UTF-8 text/html.
            loadData(url, "text/html", "UTF-8")
        })
    }
}
