/*
 * Groups the GSM screen's label, visibility and font-colour settings in one holder, and each of
 * the three parts can be swapped because the fields are var.
 */
package com.sydario.gmonitordemo.activities.easyGSM.models

import com.sydario.gmonitordemo.activities.easyGSM.entities.FontColors
import com.sydario.gmonitordemo.activities.easyGSM.entities.Labels
import com.sydario.gmonitordemo.activities.easyGSM.entities.Visibilities

data class GSMActivityConfigs (var labelConfig : Labels,
                               var visibilityConfig: Visibilities,
                               var colorConfig: FontColors)
