/*
 * Opens a screen whose only setup is inflating activity_easy_wi_fi as its content view.
 */
package com.sydario.gmonitordemo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class EasyWiFiActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_easy_wi_fi)
    }
}
