/*
 * Shows the activity_easy_wi_fi layout on creation and adds nothing beyond the AppCompatActivity
 * defaults.
 */
package com.sydario.gmonitordemo.activities.easyWiFi

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sydario.gmonitordemo.R

class EasyWiFiActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_easy_wi_fi)
    }
}
