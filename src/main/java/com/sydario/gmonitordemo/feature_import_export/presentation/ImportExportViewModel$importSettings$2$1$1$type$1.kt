/*
 * Captures List<Map<String, String>> as a runtime type so Gson can deserialize that generic list.
 */
package com.sydario.gmonitordemo.feature_import_export.presentation

import com.google.gson.reflect.TypeToken

class ImportSettingsTypeToken1 :
    TypeToken<List<Map<String, String>>>()
