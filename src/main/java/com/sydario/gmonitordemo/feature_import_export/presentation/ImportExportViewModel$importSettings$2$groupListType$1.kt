/*
 * Captures List<Group> as a runtime type so Gson can rebuild group lists from JSON.
 */
package com.sydario.gmonitordemo.feature_import_export.presentation

import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Group
import com.google.gson.reflect.TypeToken

class GroupListTypeToken : TypeToken<List<Group>>()
