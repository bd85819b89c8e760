/*
 * Implements the user repository by combining network calls, the local user table and stored
 * session values. Each network-backed method follows one pattern: a 2xx response becomes Success,
 * any other status becomes Error with its code and raw error body, and an IOException or
 * HttpException becomes Failure. Login, logout, account deletion and forced logout keep the
 * session store and the user table in step by writing or clearing both together. Push token
 * registration is cached in the session store, so the server is contacted only when the token or
 * the app version string changes.
 */
package com.sydario.gmonitordemo.feature_auth.data.repository

import com.sydario.gmonitordemo.core.data.local.dao.UserDao
import com.sydario.gmonitordemo.core.data.remote.ApiService
import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.data.remote.SessionManager
import com.sydario.gmonitordemo.core.data.remote.model.ChangePasswordRequest
import com.sydario.gmonitordemo.core.data.remote.model.DeleteAccountRequest
import com.sydario.gmonitordemo.core.data.remote.model.FirebaseToken
import com.sydario.gmonitordemo.core.data.remote.model.LoginRequest
import com.sydario.gmonitordemo.core.data.remote.model.RegisterRequest
import com.sydario.gmonitordemo.core.data.remote.model.UpdateProfileRequest
import com.sydario.gmonitordemo.core.data.remote.model.User
import com.sydario.gmonitordemo.core.data.remote.model.VersionResponse
import com.sydario.gmonitordemo.core.utils.LogUtil
import com.sydario.gmonitordemo.feature_auth.domain.repository.UserRepository

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow

import retrofit2.HttpException

private const val TAG = "UserRepositoryImp"


@Singleton
class UserRepositoryImp @Inject constructor(private val dao: UserDao,
                                            private val api: ApiService,
                                            private val sessionManager: SessionManager)
    : UserRepository{
        init {
            LogUtil.i(TAG, "init: $sessionManager")
        }

    /**
     * Reads only the local table and never the network. Login, refreshProfile and updateProfile
     * write the rows this flow reads, while logout, deleteAccount and forceLogout clear them.
     */
    override fun getUser(): Flow<User?> {
        return dao.getFirstUser()
    }

    /**
     * Local session state is cleared only after the server accepts the logout. On Error or Failure
     * the auth token, FCM token and user rows stay in place; forceLogout is the path that clears
     * them without a network call.
     */
    override suspend fun logout(): RetrofitResult<Unit> {
        return try{
            val response = api.logout()
            if(response.isSuccessful) {
                sessionManager.deleteFCMToken()
                sessionManager.deleteAuthToken()
                dao.deleteAllUsers()
                RetrofitResult.Success(Unit)
            } else {
                val statusCode = response.code()
                // errorBody() is null when the response carries no error body, so the resulting
                // Error then holds a null message.
                val errorBody =  response.errorBody()?.string()
                LogUtil.i(TAG, "logout failed: statusCode=$statusCode, $errorBody")
                RetrofitResult.Error(statusCode, errorBody)
            }
        }catch (e: IOException){
            LogUtil.e(TAG, "IOException, you might not have internet connection")
            RetrofitResult.Failure(e)
        } catch (e: HttpException){
            LogUtil.e(TAG, "HttpException, unexpected response")
            RetrofitResult.Failure(e)
        }
    }

    /**
     * Signs in with two requests. The login call returns a token, which is stored before the
     * profile request is made, and only a successful profile fetch writes the user to the table
     * and to the session store. Both tokens are cleared first, so no token from an earlier session
     * survives a failed attempt.
     */
    override suspend fun login(userName: String, password: String): RetrofitResult<User> {

        return try{
            sessionManager.deleteAuthToken()
            sessionManager.deleteFCMToken()
            val response = api.login(LoginRequest(userName, password))
            // A 2xx response with a null body counts as a failed login and falls to the else
            // branch. For example, a 200 with no body yields Error(200, null), because errorBody()
            // is null for successful responses.
            if(response.isSuccessful && response.body() != null) {
                val tnResponse = response.body()!!
                sessionManager.saveAuthToken(tnResponse.token)

                val uRsp = api.getProfile()
                LogUtil.i(TAG, "login: $tnResponse")
                if(uRsp.isSuccessful && uRsp.body() != null) {
                    val user = uRsp.body()!!
                    LogUtil.i(TAG, "user: $user")
                    // check if previous login was made by a different user
                    val authUser = sessionManager.fetchAuthUser()
                    // A null stored user, as on a first login, leaves the tables untouched. If
                    // user A was stored and user B is fetched, both tables are cleared before B's
                    // row is inserted.
                    if(authUser != null && authUser.username != user.username ) {
                        // clear the tables left over from the previous user's login
                        dao.nukeGSMTable()
                        dao.nukeDTMFTable()
                    }
                    dao.insertUser(user)
                    sessionManager.saveAuthUser(user)
                    RetrofitResult.Success(user)
                }else {
                    val statusCode = uRsp.code()
                    val errorBody =  uRsp.errorBody()?.string()
                    LogUtil.i(TAG, "login failed: statusCode=$statusCode, ErrorMap = $errorBody")
                    RetrofitResult.Error(statusCode, errorBody)
                }

            } else {
                val statusCode = response.code()
                val errorBody =  response.errorBody()?.string()
                LogUtil.i(TAG, "login failed: statusCode=$statusCode, ErrorMap = $errorBody")
                RetrofitResult.Error(statusCode, errorBody)
            }
        }catch (e: IOException){
            LogUtil.e(TAG, "IOException, you might not have internet connection")
            RetrofitResult.Failure(e)
        } catch (e: HttpException){
            LogUtil.e(TAG, "HttpException, unexpected response")
            RetrofitResult.Failure(e)
        }

    }

    /**
     * Writes the fetched profile to the table so collectors of getUser see the new values. The
     * user saved in the session store is not updated here.
     */
    override suspend fun refreshProfile(): RetrofitResult<User> {
        return try{
            val response = api.getProfile()
            if(response.isSuccessful && response.body() != null) {
                val user = response.body()!!
                dao.insertUser(user)
                RetrofitResult.Success(user)
            } else {
                val statusCode = response.code()
                val errorBody =  response.errorBody()?.string()
                LogUtil.i(TAG, "refresh failed: statusCode=$statusCode, $errorBody")
                RetrofitResult.Error(statusCode, errorBody)
            }
        }catch (e: IOException){
            LogUtil.e(TAG, "IOException, you might not have internet connection")
            RetrofitResult.Failure(e)
        } catch (e: HttpException){
            LogUtil.e(TAG, "HttpException, unexpected response")
            RetrofitResult.Failure(e)
        }
    }

    /**
     * Clears the same local state as a successful logout but makes no network call and has no
     * result to report. Any exception from the DAO or the session store propagates to the caller.
     */
    override suspend fun forceLogout() {
        sessionManager.deleteFCMToken()
        sessionManager.deleteAuthToken()
        dao.deleteAllUsers()
    }

    /**
     * Clears any stored auth token first and returns the created user without storing it, so after
     * registering the app stays signed out until login is called.
     */
    override suspend fun register(registerRequest: RegisterRequest): RetrofitResult<User> {
        return try{
            sessionManager.deleteAuthToken()
            val response = api.register(registerRequest)
            if(response.isSuccessful && response.body() != null) {
                val user = response.body()!!
                RetrofitResult.Success(user)
            } else {
                val statusCode = response.code()
                val errorBody =  response.errorBody()?.string()
                LogUtil.e(TAG, "$errorBody")
                LogUtil.i(TAG, "register failed: statusCode=$statusCode, $errorBody")
                RetrofitResult.Error(statusCode, errorBody)
            }
        }catch (e: IOException){
            LogUtil.e(TAG, "IOException, you might not have internet connection")
            RetrofitResult.Failure(e)
        } catch (e: HttpException){
            LogUtil.e(TAG, "HttpException, unexpected response")
            RetrofitResult.Failure(e)
        }
    }

    /**
     * Synchronous read of the first user row for callers that cannot collect the flow. It returns
     * whatever the DAO yields, which can be null.
     */
    override fun getUserRecord(): User? {
       return dao.getFirstUserRecord()
    }

    /**
     * Null arguments go into the request unchanged. On success the returned user is written to the
     * table with insertUser.
     */
    override suspend fun updateProfile(firstName: String?,
                                       lastName: String?, email: String?): RetrofitResult<User> {
        return try{
            val updateProfileRequest = UpdateProfileRequest(firstName, lastName, email)
            val response = api.updateProfile(updateProfileRequest)
            if(response.isSuccessful && response.body() != null) {
                val user = response.body()!!
                dao.insertUser(user)
                RetrofitResult.Success(user)
            } else {
                val statusCode = response.code()
                val errorBody =  response.errorBody()?.string()
                LogUtil.i(TAG, "updating profile failed: statusCode=$statusCode, $errorBody")
                RetrofitResult.Error(statusCode, errorBody)
            }
        }catch (e: IOException){
            LogUtil.e(TAG, "IOException, you might not have internet connection")
            RetrofitResult.Failure(e)
        } catch (e: HttpException){
            LogUtil.e(TAG, "HttpException, unexpected response")
            RetrofitResult.Failure(e)
        }
    }

    /**
     * Success depends only on the status code, so a 2xx with an empty body, such as 204, still
     * returns Success(Unit). No local state changes here.
     */
    override suspend fun changePassword(password: String, newPassword: String): RetrofitResult<Unit> {
        return try{
            val changePasswordRequest = ChangePasswordRequest(password, newPassword)
            val response = api.changePassword(changePasswordRequest)
            if(response.isSuccessful) {
                RetrofitResult.Success(Unit)
            } else {
                val statusCode = response.code()
                val errorBody =  response.errorBody()?.string()
                LogUtil.i(TAG, "changing password failed: statusCode=$statusCode, $errorBody")
                RetrofitResult.Error(statusCode, errorBody)
            }
        }catch (e: IOException){
            LogUtil.e(TAG, "IOException, you might not have internet connection")
            RetrofitResult.Failure(e)
        } catch (e: HttpException){
            LogUtil.e(TAG, "HttpException, unexpected response")
            RetrofitResult.Failure(e)
        }
    }

    /**
     * As with logout, tokens and user rows are cleared only when the server confirms the deletion;
     * a rejected password leaves everything in place.
     */
    override suspend fun deleteAccount(password: String): RetrofitResult<Unit> {
        return try{
            val deleteAccountRequest = DeleteAccountRequest(password)
            val response = api.deleteAccount(deleteAccountRequest)
            if(response.isSuccessful) {
                sessionManager.deleteAuthToken()
                sessionManager.deleteFCMToken()
                dao.deleteAllUsers()
                RetrofitResult.Success(Unit)
            } else {
                val statusCode = response.code()
                val errorBody =  response.errorBody()?.string()
                LogUtil.i(TAG, "Deleting account failed: statusCode=$statusCode, $errorBody")
                RetrofitResult.Error(statusCode, errorBody)
            }
        }catch (e: IOException){
            LogUtil.e(TAG, "IOException, you might not have internet connection")
            RetrofitResult.Failure(e)
        } catch (e: HttpException){
            LogUtil.e(TAG, "HttpException, unexpected response")
            RetrofitResult.Failure(e)
        }
    }

    /**
     * Skips the network when the stored token matches both the given token and the hard-coded
     * version string. Otherwise it creates a server record if none is stored, or updates the
     * stored record by its id.
     */
    override suspend fun sendFirebaseToken(token: String): RetrofitResult<FirebaseToken> {
        return try{
            val deviceToken: FirebaseToken ?= sessionManager.fetchFCMToken()
            // For example, with stored token "t1" and a matching version, a call with "t1" returns
            // the stored object at once. A call with "t2" goes to updateFirebaseToken with the
            // stored id.
            if(deviceToken != null && deviceToken.device_token == token && deviceToken.app_version == "1.4.5") {
                RetrofitResult.Success(deviceToken)
            }else {
                val response = if(deviceToken == null) {
                    api.postFirebaseToken(mapOf("device_type" to "android", "device_token" to token, "app_version" to "1.4.5"))
                } else {
                    api.updateFirebaseToken(deviceToken.id, mapOf("device_type" to "android", "device_token" to token, "app_version" to "1.4.5"))
                }

                if(response.isSuccessful && response.body() != null) {
                    var newDeviceToken = response.body()!!

                    // The version is filled in when the server omits it, so the check above can
                    // match on the next call instead of sending the token again every time.
                    if(newDeviceToken.app_version == null ) {
                        newDeviceToken = newDeviceToken.copy(app_version = "1.4.5")
                    }
                    sessionManager.saveFCMToken(newDeviceToken)
                    RetrofitResult.Success(newDeviceToken)
                } else {
                    // Dropping the stored token on failure sends the next call down the post
                    // branch, which creates a new record instead of updating the old id.
                    sessionManager.deleteFCMToken()
                    val statusCode = response.code()
                    val errorBody =  response.errorBody()?.string()
                    LogUtil.i(TAG, "sendFirebaseToken: Fail! statusCode=$statusCode, $errorBody")
                    RetrofitResult.Error(statusCode, errorBody)
                }

            }

        }catch (e: IOException){
            LogUtil.e(TAG, "IOException, you might not have internet connection")
            RetrofitResult.Failure(e)
        } catch (e: HttpException){
            LogUtil.e(TAG, "HttpException, unexpected response")
            RetrofitResult.Failure(e)
        }
    }

    override suspend fun deleteFirebaseToken(tokenId: Int): RetrofitResult<Unit> {
        TODO("Not yet implemented")
    }

    /**
     * Returns the server's version response as received, without caching it locally.
     */
    override suspend fun getSupportedVersions(): RetrofitResult<VersionResponse> {
        return try{
            val response = api.getSupportedVersions()
            if(response.isSuccessful && response.body() != null) {
                val vRsp = response.body()!!
                RetrofitResult.Success(vRsp)
            } else {
                val statusCode = response.code()
                val errorBody =  response.errorBody()?.string()
                LogUtil.i(TAG, "getSupportedVersions failed: statusCode=$statusCode, $errorBody")
                RetrofitResult.Error(statusCode, errorBody)
            }
        }catch (e: IOException){
            LogUtil.e(TAG, "IOException, you might not have internet connection")
            RetrofitResult.Failure(e)
        } catch (e: HttpException){
            LogUtil.e(TAG, "HttpException, unexpected response")
            RetrofitResult.Failure(e)
        }
    }

}
