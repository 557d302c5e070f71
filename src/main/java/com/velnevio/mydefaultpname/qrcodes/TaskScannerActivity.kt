/*
 * Scans one QR code, pulls an id out of its text, posts it on the default EventBus as a ScanValue,
 * then finishes. The scanner is attached in onResume and detached in onPause. A back press posts a
 * BackPressedEvent instead.
 */
package com.velnevio.mydefaultpname.qrcodes

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.velnevio.iiseannual.R
import com.velnevio.mydefaultpname.AppUtils
import com.velnevio.mydefaultpname.banners.BannerBuilder
import com.velnevio.mydefaultpname.base.BaseEventActivity
import com.velnevio.mydefaultpname.events.BackPressedEvent
import com.velnevio.mydefaultpname.hermes.PresenterHermesQrHandler

import com.google.zxing.BarcodeFormat
import com.google.zxing.Result

import me.dm7.barcodescanner.zxing.ZXingScannerView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TaskScannerActivity : BaseEventActivity(), ZXingScannerView.ResultHandler {

    private var scannerView: ZXingScannerView? = null

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)

        setContentView(R.layout.qrscan)

        scannerView = findViewById<View>(R.id.scanner_view) as ZXingScannerView
        // Only QR codes are decoded, so other barcode types never reach handleResult.
        scannerView!!.setFormats(listOf(BarcodeFormat.QR_CODE))

        val title = intent.getStringExtra("titleExtra")
        if (title != null) {
            (findViewById<View>(R.id.status_view) as TextView).text = title
        }

    }

    override fun onPause() {
        super.onPause()
        scannerView!!.stopCamera()
        scannerView!!.setResultHandler(null)
    }

    override fun onResume() {
        super.onResume()
        scannerView!!.setResultHandler(this)
        scannerView!!.startCamera()
    }

    override fun setUpViews() {
        setBannerLoader(BannerBuilder(appInfo,
                bannerManager,
                imageLoader,
                reporter).build("Home"))
    }

    override fun handleResult(rawResult: Result) {
        val query = rawResult.text
        val taskId = intent.getStringExtra("taskid")
        if (AppUtils.hasText(taskId)) {
            PresenterHermesQrHandler(taskId)
        } else {
            AppUtils.createQrCodeHandler(query)
        }

        var qrSlashId: String
        val codeResult = rawResult.text

        val conf = conference
        // "shfp" codes carry the id between the first '=' and '&', others after the last '='
        if (codeResult.contains("shfp")) {
            // "a?id=42&shfp=1" gives "42"; with no '&' after the first '=' the rest is used.
            val idStart = codeResult.indexOf("=") + 1
            // idEnd searches only after idStart, so an '&' before the first '=' is ignored; with
            // no '=' at all idStart is 0 and the id starts at the beginning.
            val idEnd = codeResult.indexOf("&", idStart)
            val scanId = codeResult.substring(idStart, if (idEnd < 0) codeResult.length else idEnd)
            qrSlashId = scanId
        } else {
            // lastIndexOf gives -1 when there is no '=', so the whole text becomes the id;
            // "a?x=1&id=42" gives "42".
            val scanId = codeResult.substring(codeResult.lastIndexOf("=") + 1)
            qrSlashId = scanId
        }

        // The id is posted before finish, so subscribers receive it as the scanner closes.
        EventBus.getDefault().post(ScanValue(qrSlashId))

        finish()
    }

    @Subscribe(priority = 1)
    override fun onEvent(event: ScanValue) {
    }

    /**
     * super.onBackPressed finishes the activity by default; the event then tells subscribers the
     * screen closed with no ScanValue posted.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        EventBus.getDefault().post(BackPressedEvent())
    }
}
