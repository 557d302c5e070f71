/*
 * Feeds a ListView with one row per PresenterData, showing photo, name, organization and a single
 * action button. getView builds each row from the presenter at that position, then styles the
 * button according to the Material passed in. In slides mode it checks for slides and audio; in
 * handouts mode it checks the handout version. Theme colours come from ConfigInfo strings and are
 * parsed for every row with Color.parseColor, so they must be valid colour strings or the parse
 * throws.
 */
package com.velnevio.mydefaultpname.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.velnevio.iiseannual.R
import com.velnevio.mydefaultpname.AppUtils
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.dialogs.Material
import com.velnevio.mydefaultpname.images.ImageLoaderFactory
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.utils.p.ViewSizeUtils

class PresenterListAdapter(
    private val context: Context,
    private val presenters: List<PresenterData>,
    private val configInfo: ConfigInfo,
    private val material: Material
) : BaseAdapter() {

    /**
     * Obtained once from the constructor's context and reused for every row.
     */
    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int = presenters.size

    override fun getItem(position: Int): Any = presenters[position]

    /**
     * The row position is used as the id; no id is read from PresenterData.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    @SuppressLint("ViewHolder")
    override fun getView(
        tpos: Int,
        convertView: View?,
        viewGroup: ViewGroup?
    ): View {
        // A new row is inflated on every call and convertView is not reused, which is why the
        // ViewHolder lint check is suppressed above. Each row therefore starts from the layout's
        // default state.
        val rowView = inflater.inflate(R.layout.presenter_slide_cell, viewGroup, false)
        val iv = rowView.findViewById(R.id.speaker_iv) as ImageView
        val tv = rowView.findViewById(R.id.speaker_tv) as TextView
        val orgTv = rowView.findViewById(R.id.org_tv) as TextView
        val button = rowView.findViewById(R.id.viewSlidesButton) as Button
        val slideAudioTv = rowView.findViewById(R.id.slide_audio_text) as TextView

        slideAudioTv.visibility = View.GONE
        slideAudioTv.setTextColor(Color.parseColor(configInfo.navBgColor))
        // mutate() gives this row its own state for the left compound drawable, so tinting it does
        // not change the same drawable shown in other rows.
        val wrappableDrawable = slideAudioTv.compoundDrawables[0].mutate()
        wrappableDrawable.setTint(Color.parseColor(configInfo.navBgColor))

        val thisPresenter = presenters[tpos]
        val imageLoader = ImageLoaderFactory.create(0)

        // With a photo name, the full URL is the fixed upload base followed by that name. Without
        // one, the image view keeps its space in the layout but is not drawn.
        if (AppUtils.hasText(thisPresenter.photo)) {
            val getImageUrl = StringBuilder()
                .append("http://www.event-portal.example/Uploads/harvester/photos/")
                .append(thisPresenter.photo)
                .toString()
            imageLoader.displayImage(iv, getImageUrl)
        } else {
            iv.visibility = View.INVISIBLE
        }

        tv.text = thisPresenter.fulln
        orgTv.text = thisPresenter.org

        // 0: slides, 1: handouts
        when (material.ordinal) {
            0 -> {
                // With no slides, the button is disabled and gets the no-slides label and the
                // fixed no_slides_button_bg colour. Its text colour stays the layout default, and
                // the audio label stays hidden.
                if (!thisPresenter.hasSlides()) {
                    button.isEnabled = false
                    button.text = context.getText(R.string.no_slides_button)
                    ViewSizeUtils.setRoundedBackground(
                        button,
                        ContextCompat.getColor(
                            context,
                            R.color.no_slides_button_bg
                        )
                    )
                } else {
                    button.isEnabled = true
                    button.text = context.getText(R.string.view_slides_button)
                    button.setTextColor(Color.parseColor(configInfo.navFgColor))
                    ViewSizeUtils.setRoundedBackground(
                        button,
                        Color.parseColor(
                            configInfo.navBgColor
                        )
                    )
                    slideAudioTv.visibility = View.GONE

                    // The audio label appears only for presenters that have both slides and audio.
                    if (thisPresenter.hasAudio()) {
                        slideAudioTv.visibility = View.VISIBLE
                    } else {
                        slideAudioTv.visibility = View.GONE
                    }
                }
            }
            // A handout version of 0 or below means no handout. For example, 0 gives the disabled
            // no-handout button and 1 gives the enabled one. The audio label is never shown in
            // this mode.
            1 -> if (thisPresenter.handoutVersion <= 0) {
                button.isEnabled = false
                button.text = context.getText(R.string.no_handout_button)
                ViewSizeUtils.setRoundedBackground(
                    button,
                    ContextCompat.getColor(context, R.color.no_slides_button_bg)
                )
            } else {
                button.isEnabled = true
                button.text = context.getText(R.string.view_handout_button)
                button.setTextColor(Color.parseColor(configInfo.navFgColor))
                ViewSizeUtils.setRoundedBackground(
                    button,
                    Color.parseColor(configInfo.navBgColor)
                )
            }
            else -> {
            }
        }

        // Clearing the transformation method drops any text transformation the theme applies, such
        // as all caps, so labels show exactly as written in the string resources.
        button.transformationMethod = null
        // The button takes no tap itself, so a tap on it reaches the list's row click handler.
        button.isClickable = false
        return rowView
    }
}
