/*
 * Captures List<Visibilities> as a runtime type so Gson can rebuild visibility lists from JSON.
 */
package com.sydario.gmonitordemo.feature_import_export.presentation

import com.sydario.gmonitordemo.core.data.local.entity.gsm.Visibilities
import com.google.gson.reflect.TypeToken

class VisibilitiesListTypeToken : TypeToken<List<Visibilities>>()
