/*
 * Captures HashMap<String, String>, the same shape as the map exportSettings serializes.
 */
package com.sydario.gmonitordemo.feature_import_export.presentation

import com.google.gson.reflect.TypeToken

class StrStrTypeToken : TypeToken<HashMap<String, String>>()
