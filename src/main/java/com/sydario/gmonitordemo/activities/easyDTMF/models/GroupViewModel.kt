/*
 * Lists the groups of one device and launches inserts, updates and deletes of a Group on the IO
 * dispatcher, each call returning its Job. groups is read from the DAO once, at construction, for
 * the deviceUID passed in, and the writes never set it here.
 */
package com.sydario.gmonitordemo.activities.easyDTMF.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sydario.gmonitordemo.activities.easyDTMF.entities.Group
import com.sydario.gmonitordemo.db.GMonitorDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GroupViewModel(private val dao: GMonitorDao, private val deviceUID: String) : ViewModel()
{
    // data
    val groups: LiveData<List<Group>> = dao.getAllGroups(deviceUID)

    // public methods
    fun insertGroup(group: Group) = viewModelScope.launch(Dispatchers.IO) {
        dao.insertGroup(group)
    }

    fun updateGroup(group: Group) = viewModelScope.launch(Dispatchers.IO) {
        dao.updateGroup(group)
    }

    fun deleteGroup(group: Group) = viewModelScope.launch(Dispatchers.IO) {
        dao.deleteGroup(group)
    }
}
