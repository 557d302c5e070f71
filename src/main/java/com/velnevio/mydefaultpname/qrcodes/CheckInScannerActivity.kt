/*
 * Scans a check-in QR code, sends it to CheckInService on a background thread, and reports the
 * answer with a sound and a dialog or toast. onCreate reads the presentation, option, mode and
 * account from the intent. Mode 1, the default, takes the presentation id from each scanned code.
 * Other modes use the intent's id and show a status bar. onResume and onPause attach and detach
 * the scanner. After an approved result a timer either closes the activity or relaunches it for
 * the next scan.
 */
package com.velnevio.mydefaultpname.qrcodes

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.ButterKnife

import com.velnevio.iiseannual.R
import com.velnevio.mydefaultpname.AppUtils
import com.velnevio.mydefaultpname.banners.BannerBuilder
import com.velnevio.mydefaultpname.base.BaseEventActivity
import com.velnevio.mydefaultpname.dialogs.CheckInDialog
import com.velnevio.mydefaultpname.presentations.checkins.CheckInPostResponse
import com.velnevio.mydefaultpname.presentations.checkins.CheckInService

import com.google.zxing.Result

import me.dm7.barcodescanner.zxing.ZXingScannerView

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class CheckInScannerActivity : BaseEventActivity(), ZXingScannerView.ResultHandler {

    /**
     * Set from the intent in onCreate; in mode 1 handleResult overwrites it with the scanned
     * code's presentation query parameter.
     */
    private var presentationId: String? = null
    private var checkInOption: String? = null

    /**
     * 1 means the code names the presentation, 0 selects postCheckIn, and any other value selects
     * postAlternateCheckIn; every mode other than 1 relaunches after an approved scan.
     */
    private var checkInMode = 1
    /**
     * getIntExtra falls back to 0 when the extra is absent, so this holds a number after onCreate.
     */
    private var accountId: Int? = 0

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)

        setContentView(R.layout.qrscan)
        ButterKnife.bind(this)

        presentationId = intent.getStringExtra("presentationIDExtra")
        checkInOption = intent.getStringExtra("checkInOption")
        checkInMode = intent.getIntExtra("checkInMode", 1)
        accountId = intent.getIntExtra("accountID", 0)

        val title = intent.getStringExtra("titleExtra")

        if (checkInMode != 1) {
            // Only the fetched status touches the view, through uiThread; the intent must carry a
            // presentation id or the !! throws.
            doAsync {
                val checkInService = CheckInService()
                val status = checkInService.fetchStatus(conference.eventId, conference.clientId, presentationId!!)
                uiThread {
                    findViewById<TextView>(R.id.scannerBottomText)!!.text = status.toString()
                }
            }
            findViewById<LinearLayout>(R.id.scannerBottomLayout)!!.visibility = View.VISIBLE
            val config = configInfo
            val yourColor = AppUtils.applyAlpha(Color.parseColor(config.navBgColor), 0.6f)
            findViewById<LinearLayout>(R.id.scannerBottomLayout)!!.setBackgroundColor(yourColor)

            findViewById<LinearLayout>(R.id.scannerBottomLayout)!!.setOnClickListener {
                val checkInService = CheckInService()
                checkInService.showStatus(this@CheckInScannerActivity, conference.eventId, conference.clientId, presentationId!!)
            }
        }

        val rule = configInfo
        rule.globalCheckInRule == "Global"
        if (title != null) {
            findViewById<TextView>(R.id.status_view)!!.text = title
        }
    }

    override fun onPause() {
        super.onPause()
        // Stop the camera and drop the handler so no result arrives while paused; onResume
        // restores both in reverse order.
        findViewById<ZXingScannerView>(R.id.scanner_view)!!.stopCamera()
        findViewById<ZXingScannerView>(R.id.scanner_view)!!.setResultHandler(null)
    }

    override fun onResume() {
        super.onResume()
        // The handler is set before the camera starts so the first decoded frame has a receiver.
        findViewById<ZXingScannerView>(R.id.scanner_view)!!.setResultHandler(this)
        findViewById<ZXingScannerView>(R.id.scanner_view)!!.startCamera()
    }

    override fun setUpViews() {
        setBannerLoader(BannerBuilder(appInfo,
                bannerManager,
                imageLoader,
                reporter).build("Home"))
    }

    override fun handleResult(rawResult: Result) {
        val cid = conference.clientId
        val eid = conference.eventId

        var query = rawResult.text


        // The scanner stops after each result, so a rejected code must resume the preview to allow
        // another scan.
        if ((checkInMode == 1) && !query.contains("presentation=")) {
            AppUtils.showToast(this, getString(R.string.unrecognized_presentation_qr))
            findViewById<ZXingScannerView>(R.id.scanner_view)!!.resumeCameraPreview(this)
            return
        }
        if (checkInMode == 1) {
            val uri = Uri.parse(query)
            // For "x?presentation=12&y=1" this gives "12"; a missing parameter gives null.
            presentationId = uri.getQueryParameter("presentation")
        }
        // Mode 0 calls postCheckIn and every other mode, including 1, calls postAlternateCheckIn,
        // each also passing the raw scanned text.
        doAsync {
            val response: CheckInPostResponse
            val checkInService = CheckInService()
            if (checkInMode == 0) {
                response = checkInService.postCheckIn(eid, cid, presentationId!!, accountId!!, query, checkInOption!!, "GM-05-29-2020", configInfo)
            } else {
                response = checkInService.postAlternateCheckIn(eid, cid, presentationId!!, accountId!!, query, checkInOption!!, "GM-05-29-2020", configInfo)
            }
            uiThread {
                // The activity may have finished during the request, and a dialog cannot be shown
                // on a finishing activity.
                if (!isFinishing) {
                    val hasMessage = (response.msg != "")
                    val dialog = CheckInDialog(this@CheckInScannerActivity, response, configInfo)
                    dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

                    // This yes/no reading of status picks the sound, the dialog and whether the
                    // timer closes the scanner.
                    val approved = AppUtils.isYesValue(response.status.toString())
                    val context = this@CheckInScannerActivity.applicationContext
                    var music: MediaPlayer? = MediaPlayer.create(context, if (approved) R.raw.good_bell else R.raw.broken_glass)
                    // Sound errors are caught and printed so the dialog handling below still runs.
                    try {
                        if (music!!.isPlaying()) {
                            music.stop()
                            music.release()
                            music = MediaPlayer.create(context, if (approved) R.raw.good_bell else R.raw.broken_glass)
                        }
                        music!!.start()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                    // A message with approval shows CheckInDialog; a message without approval
                    // shows a Waitlisted alert whose OK closes the scanner; no message shows the
                    // unrecognized-code toast.
                    if (hasMessage && approved) {
                        dialog.show()
                    } else if (hasMessage && !approved) {
                        val builder = AlertDialog.Builder(this@CheckInScannerActivity)
                        builder.setTitle("Waitlisted")
                        builder.setMessage(response.msg)
                        builder.setNeutralButton("OK", DialogInterface.OnClickListener { dialog, which ->
                            dialog.dismiss()
                            finish()
                        })
                        builder.show()
                    } else {
                        AppUtils.showToast(this@CheckInScannerActivity, getString(R.string.unrecognized_login_qr))
                    }

                    // After the message time, an approved scan closes the scanner or restarts it for the next scan
                    object : CountDownTimer(configInfo.checkInMessageTime, 100) {
                        override fun onTick(millisUntilFinished: Long) {

                        }

                        /**
                         * Unapproved results stay on screen. Mode 1 just finishes, while other
                         * modes restart with the same intent so its extras carry over.
                         */
                        override fun onFinish() {
                            if (!approved) {
                                return
                            }
                            if (hasMessage) {
                                dialog.dismiss()
                            }
                            if (checkInMode != 1) {
                                finish()
                                startActivity(intent)
                            } else {
                                finish()
                            }
                        }
                    }.start()
                }
            }
        }
    }
}
