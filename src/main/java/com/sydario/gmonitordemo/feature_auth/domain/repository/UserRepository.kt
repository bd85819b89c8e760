/*
 * Declares the user and session operations the auth feature depends on, so callers stay
 * independent of how they are carried out. Network-backed operations are suspend functions
 * returning RetrofitResult, which separates success, a rejected status with its code and body, and
 * a thrown failure. getUser and getUserRecord read only local data: the first as a Flow that
 * updates over time, the second as one synchronous value.
 */
package com.sydario.gmonitordemo.feature_auth.domain.repository

import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.data.remote.model.FirebaseToken
import com.sydario.gmonitordemo.core.data.remote.model.RegisterRequest
import com.sydario.gmonitordemo.core.data.remote.model.User
import com.sydario.gmonitordemo.core.data.remote.model.VersionResponse
import kotlinx.coroutines.flow.Flow

interface UserRepository {
    fun getUserRecord(): User?

    suspend fun login(
        userName: String,
        password: String,
    ): RetrofitResult<User>

    suspend fun logout(): RetrofitResult<Unit>

    fun getUser(): Flow<User?>

    suspend fun register(registerRequest: RegisterRequest): RetrofitResult<User>

    suspend fun updateProfile(
        firstName: String?,
        lastName: String?,
        email: String?,
    ): RetrofitResult<User>

    suspend fun changePassword(
        password: String,
        newPassword: String,
    ): RetrofitResult<Unit>
    suspend fun sendFirebaseToken(token: String): RetrofitResult<FirebaseToken>
    suspend fun deleteFirebaseToken(tokenId: Int): RetrofitResult<Unit>

    suspend fun getSupportedVersions(): RetrofitResult<VersionResponse>

    suspend fun refreshProfile(): RetrofitResult<User>

    suspend fun deleteAccount(password: String): RetrofitResult<Unit>

    suspend fun forceLogout()
}
