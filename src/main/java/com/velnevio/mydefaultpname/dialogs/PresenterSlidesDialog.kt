/*
 * Shows a dialog that lists a presentation's speakers, and lets the user open one speaker's slides
 * or handout depending on the material passed in. onCreate colours the header from configInfo. It
 * then copies slide, handout-version and audio details from the presentation data onto each
 * matching PresenterData, and only after that gives the list to PresenterListAdapter. A row click
 * goes to Navigator: slides open through the presentation slides option, and handouts open a
 * downloaded PDF if one exists or the PDF URL if not.
 */
package com.velnevio.mydefaultpname.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import com.velnevio.iiseannual.R
import com.velnevio.mydefaultpname.AppUtils
import com.velnevio.mydefaultpname.adapters.PresenterListAdapter
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.navigation.Navigator
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presenters.PresenterData

import java.io.File

class PresenterSlidesDialog : Dialog {
	
	val ownerContext: Context

	val speakers: List<PresenterData>
	val conference: Conference
	val presentation: Presentation
	private val configInfo: ConfigInfo
	val isUpdatedSlides: Boolean
	val material: Material
	
	/**
	 * The constructor only stores its arguments; the speakers are changed later, in onCreate.
	 */
	constructor(c: Context, speakers: List<PresenterData>, conference: Conference, presentation: Presentation, configInfo: ConfigInfo, isUpdatedSlides: Boolean, material: Material) : super(c) {
		this.ownerContext = c
		this.speakers = speakers
		this.conference = conference
		this.presentation = presentation
		this.configInfo = configInfo
		this.isUpdatedSlides = isUpdatedSlides
		this.material = material
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// This must run before setContentView, because Android rejects window features requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE)
		setContentView(R.layout.dialog_presenter_slides)
		
		(findViewById<View>(R.id.chooseSpeakerSlidesHeader) as TextView).setBackgroundColor(Color.parseColor(this.configInfo.navBgColor))
		(findViewById<View>(R.id.chooseSpeakerSlidesHeader) as TextView).setTextColor(Color.parseColor(this.configInfo.navFgColor))
		
		val presentationData = this.presentation.presentationData
		
		// Only speakers that have slide data for their hid are updated; any others keep the flags
		// they already had.
		for (data in this.speakers) {
			if (presentationData.getSlideSpeakerDataForSpeaker(data.hid.toInt()) != null) {
				data.setHasSlides(presentationData.getHasSlidesForSpeaker(data.hid.toInt()))
				// The null check above means a value is present here, although the lookup runs a
				// second time.
				data.handoutVersion = presentationData.getSlideSpeakerDataForSpeaker(data.hid.toInt())!!.handoutVersion
				data.setHasAudio(presentationData.hasAudio(data.hid.toInt()))
				// The aal level and the unlock-code result apply to the whole presentation, so
				// every matched speaker gets the same values.
				data.setaAlLevel(this.presentation.presentationData.aal)
				data.setHasAudioUnlockCode(this.presentation.userHasCorrectAudioUnlockCode())
			}
		}
		
		// The adapter is built after the loop so its rows show the updated flags.
		val speakerlist = PresenterListAdapter(this.ownerContext, this.speakers, this.configInfo, this.material)
		
		(findViewById<View>(R.id.speakersList) as ListView).adapter = speakerlist
		
		(findViewById<View>(R.id.speakersList) as ListView).onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
			val data = this@PresenterSlidesDialog.speakers[position]
			
			when (this@PresenterSlidesDialog.material) {
				Material.Slides -> {
					if (!data.hasSlides()) {
						AppUtils.showToast(this@PresenterSlidesDialog.ownerContext, "This Speaker has no slides")
					} else {
						val c = this@PresenterSlidesDialog.ownerContext
						val thisPresentation = this@PresenterSlidesDialog.presentation
						val thisConference = this@PresenterSlidesDialog.conference
						val isUpdatedSlides = this@PresenterSlidesDialog.isUpdatedSlides
						// This is the same Int form of hid that the lookups in onCreate use.
						val hidToOpen = data.hid.toInt()
						
						Navigator.openPresentationSlidesOption(c, thisPresentation, thisConference, isUpdatedSlides, hidToOpen)
					}
				}
				
				Material.Handouts -> {
					// A handout counts as present only when its version is above zero, so version
					// 0 or -1 shows the toast.
					if (this@PresenterSlidesDialog.speakers[position].handoutVersion <= 0) {
						AppUtils.showToast(this@PresenterSlidesDialog.ownerContext, "This Speaker has no handout")
					} else {
						val c = this@PresenterSlidesDialog.ownerContext
						val thisPresentation = this@PresenterSlidesDialog.presentation
						val speakerID = data.hid
						val version = data.handoutVersion
						
						// The code looks in the public Downloads folder for a file named after the
						// PDF URL, so a copy already downloaded for this speaker and version opens
						// locally.
						val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
						val file = File(path, AppUtils.getFileNameFromUrl(thisPresentation.getPDFUrl(speakerID, version)))
						
						if (file.exists()) {
							Navigator.openPdf(c, file)
						}
						else {
							// If no local file exists, the same URL opens as a web link instead.
							Navigator.openWebLink(c, thisPresentation.getPDFUrl(speakerID, version))
						}
					}
				}
			}
			
			Unit
		}
	}
	
}
