/*
 * Lists the users of one device and launches inserts, updates and deletes of a User on the IO
 * dispatcher, each call returning its Job. users is read from the DAO once, at construction, for
 * the deviceUID passed in, and the writes never set it here.
 */
package com.sydario.gmonitordemo.activities.easyDTMF.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sydario.gmonitordemo.activities.easyDTMF.entities.User
import com.sydario.gmonitordemo.db.GMonitorDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserViewModel(private val dao: GMonitorDao, private val deviceUID: String) : ViewModel()
{
    // data
    val users: LiveData<List<User>> = dao.getAllUsers(deviceUID)

    // public methods
    fun insertUser(user: User) = viewModelScope.launch(Dispatchers.IO) {
        dao.insertUser(user)
    }

    fun updateUser(user: User) = viewModelScope.launch(Dispatchers.IO) {
        dao.updateUser(user)
    }

    fun deleteUser(user: User) = viewModelScope.launch(Dispatchers.IO) {
        dao.deleteUser(user)
    }
}
