/*
 * Captures List<Macros> as a runtime type so Gson can rebuild macro lists from JSON.
 */
package com.sydario.gmonitordemo.feature_import_export.presentation

import com.sydario.gmonitordemo.core.data.local.entity.gsm.Macros
import com.google.gson.reflect.TypeToken

class GsmMacrosListTypeToken : TypeToken<List<Macros>>()
