/*
 * Stores a single cached user row and empties the GSM and DTMF device tables. Both reads use LIMIT
 * 1 without ORDER BY, so when several rows exist, any one of them may come back.
 */
package com.sydario.gmonitordemo.core.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.sydario.gmonitordemo.core.data.remote.model.User

import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {
    /**
     * Emits null while the table is empty and emits again after each change.
     */
    @Query("SELECT * FROM users LIMIT 1")
    fun getFirstUser(): Flow<User?>
    /**
     * Blocking one-shot read of the same row.
     */
    @Query("SELECT * FROM users LIMIT 1")
    fun getFirstUserRecord(): User?
    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insertUser(user: User)
    @Delete
    suspend fun deleteUser(user: User)
    @Query("DELETE FROM users")
    suspend fun deleteAllUsers()
    /**
     * Clears only gsms; dtmfs needs its own call, and neither runs in a transaction.
     */
    @Query("DELETE FROM gsms")
    suspend fun nukeGSMTable()
    @Query("DELETE FROM dtmfs")
    suspend fun nukeDTMFTable()
}
