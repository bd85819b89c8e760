/*
 * Four group states: armed or disarmed, each with or without trouble.
 */
package com.sydario.gmonitordemo.activities.easyDTMF.entities

enum class GroupState{
    ARM,
    DISARM,
    ARM_AND_TROUBLE,
    DISARM_AND_TROUBLE
}
