/*
 * Captures List<EventMeaning> as a runtime type so Gson can rebuild event meaning lists from JSON.
 */
package com.sydario.gmonitordemo.feature_import_export.presentation

import com.sydario.gmonitordemo.core.data.local.entity.gsm.EventMeaning
import com.google.gson.reflect.TypeToken

class EventMeaningsListTypeToken : TypeToken<List<EventMeaning>>()
