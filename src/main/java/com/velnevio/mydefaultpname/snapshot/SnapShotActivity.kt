/*
 * Shows the activity_snap_shot layout when the screen is created; no other setup or state is kept
 * here.
 */
package com.velnevio.mydefaultpname.snapshot

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.velnevio.iiseannual.R

class SnapShotActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_snap_shot)
    }
}
