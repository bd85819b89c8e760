/*
 * Declares a ViewModel for the About feature with no members.
 */
package com.sydario.gmonitordemo.feature_about

import androidx.lifecycle.ViewModel

class AboutViewModel : ViewModel() {

}
