package com.sydario.gmonitordemo.models

import java.util.ArrayList

/**
 * A named list of EasyGSMEvent, as the older event adapters take it.
 */
class EasyGSMEventList : ArrayList<EasyGSMEvent>()
