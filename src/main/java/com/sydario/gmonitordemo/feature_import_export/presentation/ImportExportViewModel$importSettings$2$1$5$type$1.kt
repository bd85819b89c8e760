/*
 * Captures List<Map<String, String>> as a runtime type, letting Gson rebuild lists of string maps.
 */
package com.sydario.gmonitordemo.feature_import_export.presentation

import com.google.gson.reflect.TypeToken

class ImportSettingsTypeToken5 :
    TypeToken<List<Map<String, String>>>()
