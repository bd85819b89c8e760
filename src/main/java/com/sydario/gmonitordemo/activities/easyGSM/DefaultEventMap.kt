package com.sydario.gmonitordemo.activities.easyGSM

//<Event code,<event category,event description>>
val defaultGSMEventMap = hashMapOf<String, Pair<Int, String>>(
    "E13000001" to Pair(0, "Zone 1 alarm"),
    "E13000002" to Pair(0, "Zone 2 alarm"),
    "E13000003" to Pair(0, "Zone 3 alarm"),
    "E13000004" to Pair(0, "Zone 4 alarm"),
    "R13000001" to Pair(0, "Zone 1 restore"),
    "R13000002" to Pair(0, "Zone 2 restore"),
    "R13000003" to Pair(0, "Zone 3 restore"),
    "R13000004" to Pair(0, "Zone 4 restore"),

    "E40000000" to Pair(1, "DISARM"),
    "R40000000" to Pair(1, "ARM"),

    "E30100000" to Pair(2, "AC fail"),

    "E30200000" to Pair(2, "ACC discharge"),

    "R30100000" to Pair(2, "AC restore"),

    "R30200000" to Pair(2, "ACC OK"),

    "E31400000" to Pair(3, "REBOOT"),

    "E70100000" to Pair(3, "MONEY"),

    "E31500001" to Pair(4, "OTA failed: The modem did not respond"),
    "E31500002" to Pair(4, "OTA failed: Firmware file not found"),
    "E31500003" to Pair(4, "OTA failed: CRC file not found"),
    "E31500004" to Pair(4, "OTA failed: Firmware too big"),
    "E31500005" to Pair(4, "OTA failed: File read fail"),
    "E31500006" to Pair(4, "OTA failed: Checksum mismatch")
)
