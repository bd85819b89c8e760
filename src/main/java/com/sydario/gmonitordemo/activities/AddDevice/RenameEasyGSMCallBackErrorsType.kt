/*
 * Gson type token that parses GSM rename error bodies as field-to-messages map.
 */
package com.sydario.gmonitordemo.activities.AddDevice

import com.google.gson.reflect.TypeToken

class RenameEasyGSMCallBackErrorsType : TypeToken<Map<String, List<String>>>()
