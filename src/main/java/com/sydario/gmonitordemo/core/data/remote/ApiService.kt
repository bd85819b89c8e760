/*
 * Declares the app's REST endpoints for Retrofit. They cover account and profile calls, the device
 * list, and matching sets of per-device calls for EasyGSM and EasyDTMF units: fetch, polling for
 * new events, rename, delete, adding and sending commands. It also covers FCM token registration.
 * Every method is a suspend function returning Response<T>, so a non-2xx status comes back as a
 * value the caller must check with isSuccessful rather than as a thrown exception, while network
 * and conversion failures still throw. No method takes a token, so authentication has to be
 * attached by an OkHttp interceptor.
 */
package com.sydario.gmonitordemo.core.data.remote

import com.sydario.gmonitordemo.core.data.local.entity.Device
import com.sydario.gmonitordemo.core.data.local.entity.EasyDTMF
import com.sydario.gmonitordemo.core.data.local.entity.EasyGSM
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFEvent
import com.sydario.gmonitordemo.core.data.local.entity.gsm.GSMEvent
import com.sydario.gmonitordemo.core.data.remote.model.ChangePasswordRequest
import com.sydario.gmonitordemo.core.data.remote.model.DTMFManageableUser
import com.sydario.gmonitordemo.core.data.remote.model.DeleteAccountRequest
import com.sydario.gmonitordemo.core.data.remote.model.DeviceResponseItem
import com.sydario.gmonitordemo.core.data.remote.model.FirebaseToken
import com.sydario.gmonitordemo.core.data.remote.model.LoginRequest
import com.sydario.gmonitordemo.core.data.remote.model.LoginResponse
import com.sydario.gmonitordemo.core.data.remote.model.RegisterRequest
import com.sydario.gmonitordemo.core.data.remote.model.UpdateManageableUserRequest
import com.sydario.gmonitordemo.core.data.remote.model.UpdateProfileRequest
import com.sydario.gmonitordemo.core.data.remote.model.User
import com.sydario.gmonitordemo.core.data.remote.model.UserCommand
import com.sydario.gmonitordemo.core.data.remote.model.VersionResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ApiService {
    /**
     * Every path begins with a slash, so Retrofit resolves it from the host root and drops any
     * path segment of the base URL; trailing slashes are sent as written.
     */
    @POST("/gmonitor/register/")
    suspend fun register(
        @Body request: RegisterRequest
    ): Response<User>

    @POST("/gmonitor/login/")
    suspend fun login(
        @Body request: LoginRequest
    ): Response<LoginResponse>

    /**
     * Response<Unit> discards whatever body the server returns, so only the status code tells the
     * caller whether logout succeeded.
     */
    @POST("/gmonitor/logout/")
    suspend fun logout(): Response<Unit>

    @GET("/gmonitor/profile/")
    suspend fun getProfile(): Response<User>

    @PUT("/gmonitor/profile/")
    suspend fun updateProfile(
        @Body request: UpdateProfileRequest
    ): Response<User>

    @HTTP(method = "DELETE", path = "/gmonitor/profile/", hasBody = true)
    suspend fun deleteAccount(
        @Body request: DeleteAccountRequest
    ): Response<Unit>

    @PUT("/gmonitor/profile/change-password/")
    suspend fun changePassword(
        @Body request: ChangePasswordRequest
    ): Response<User>

    @GET("/gmonitor/supported-versions/")
    suspend fun getSupportedVersions(): Response<VersionResponse>

    @GET("/gmonitor/my-devices/")
    suspend fun fetchDeviceList(): Response<List<Device>>

    @GET("/gmonitor/my-devices/easygsm/{id}/")
    suspend fun getEasyGSMDevice(
        @Path("id") deviceId: Int
    ): Response<EasyGSM>

    /**
     * The server returns only events after lastEventId, so passing the largest id already held
     * lets a caller fetch new events without reloading the whole list.
     */
    @GET("/gmonitor/my-devices/easygsm/{id}/events-after/{last_event_id}/")
    suspend fun getEasyGSMNewEvents(
        @Path("id") deviceId: Int,
        @Path("last_event_id") lastEventId: Int
    ): Response<List<GSMEvent>>

    /**
     * The map body is serialized by the Retrofit instance's converter, so its keys must match the
     * field names the server expects; nothing here checks them. The reply is a Device, not an
     * EasyGSM.
     */
    @PUT("/gmonitor/my-devices/easygsm/{id}/")
    suspend fun renameEasyGSMDevice(
        @Path("id") deviceId: Int,
        @Body request: Map<String, String>
    ): Response<Device>

    @DELETE("/gmonitor/my-devices/easygsm/{id}/")
    suspend fun deleteEasyGSM(
        @Path("id") deviceId: Int
    ): Response<Unit>

    @DELETE("/gmonitor/my-devices/easygsm/{id}/events/")
    suspend fun deleteEasyGSMEvents(
        @Path("id") deviceId: Int
    ): Response<Unit>

    @DELETE("/gmonitor/my-devices/device-response/{id}/")
    suspend fun deleteDeviceResponse(
        @Path("id") deviceId: Int
    ): Response<Unit>

    /**
     * Posts to /gmonitor/easygsm/, outside my-devices, whereas addEasyGSMToUserAccount posts under
     * my-devices; both take a raw map and return a Device.
     */
    @POST("/gmonitor/easygsm/")
    suspend fun addEasyGSMToDatabase(
        @Body request: Map<String, String>
    ): Response<Device>

    @POST("/gmonitor/my-devices/easygsm/")
    suspend fun addEasyGSMToUserAccount(
        @Body request: Map<String, String>
    ): Response<Device>

    @POST("/gmonitor/my-devices/easygsm/{id}/command/")
    suspend fun sendCommandToEasyGSM(
        @Path("id") deviceId: Int,
        @Body request: Map<String, String>
    ): Response<UserCommand>

    /**
     * The parameter is named deviceId, but it fills device-response/{id}, the same resource that
     * deleteDeviceResponse removes.
     */
    @GET("/gmonitor/my-devices/device-response/{id}/")
    suspend fun fetchDeviceResponse(
        @Path("id") deviceId: Int
    ): Response<DeviceResponseItem>

    @GET("/gmonitor/my-devices/device-response/")
    suspend fun fetchDeviceResponseList(): Response<List<DeviceResponseItem>>

    @GET("/gmonitor/my-devices/easydtmf/")
    suspend fun fetchEasyDTMFList(): Response<List<EasyDTMF>>

    @GET("/gmonitor/my-devices/easydtmf/{id}/")
    suspend fun getEasyDTMFDevice(
        @Path("id") deviceId: Int
    ): Response<EasyDTMF>

    @GET("/gmonitor/my-devices/easydtmf/{id}/users/")
    suspend fun getEasyDTMFManageableUsers(
        @Path("id") deviceId: Int
    ): Response<List<DTMFManageableUser>>

    /**
     * Both the device id and the other user's id are path segments, while the new permissions
     * travel in UpdateManageableUserRequest.
     */
    @PUT("/gmonitor/my-devices/easydtmf/{id}/users/{other_user_id}/")
    suspend fun updateEasyDTMFUserPermissions(
        @Path("id") deviceId: Int,
        @Path("other_user_id") otherUserId: Int,
        @Body request: UpdateManageableUserRequest
    ): Response<DTMFManageableUser>

    @DELETE("/gmonitor/my-devices/easydtmf/{id}/users/{other_user_id}/")
    suspend fun deleteEasyDTMFManageableUser(
        @Path("id") deviceId: Int,
        @Path("other_user_id") otherUserId: Int
    ): Response<Unit>

    @GET("/gmonitor/my-devices/easydtmf/{id}/events-after/{last_event_id}/")
    suspend fun getEasyDTMFNewEvents(
        @Path("id") deviceId: Int,
        @Path("last_event_id") lastEventId: Int
    ): Response<List<DTMFEvent>>

    @PUT("/gmonitor/my-devices/easydtmf/{id}/")
    suspend fun renameEasyDTMFDevice(
        @Path("id") deviceId: Int,
        @Body request: Map<String, String>
    ): Response<Device>

    @DELETE("/gmonitor/my-devices/easydtmf/{id}/")
    suspend fun deleteEasyDTMF(
        @Path("id") deviceId: Int
    ): Response<Unit>

    @DELETE("/gmonitor/my-devices/easydtmf/{id}/events/")
    suspend fun deleteEasyDTMFEvents(
        @Path("id") deviceId: Int
    ): Response<Unit>

    @POST("/gmonitor/easydtmf/")
    suspend fun addEasyDTMFToDatabase(
        @Body request: Map<String, String>
    ): Response<Device>

    @POST("/gmonitor/my-devices/easydtmf/")
    suspend fun addEasyDTMFToUserAccount(
        @Body request: Map<String, String>
    ): Response<Device>

    @POST("/gmonitor/my-devices/easydtmf/{id}/command/")
    suspend fun sendCommandToEasyDTMF(
        @Path("id") deviceId: Int,
        @Body request: Map<String, String>
    ): Response<UserCommand>

    /**
     * Uses the same DELETE-with-body pattern as deleteAccount and hits the same events path as
     * deleteEasyDTMFEvents; only the map body tells the two calls apart.
     */
    @HTTP(method = "DELETE", path = "/gmonitor/my-devices/easydtmf/{id}/events/", hasBody = true)
    suspend fun deleteEasyDTMFOldEvents(
        @Path("id") deviceId: Int,
        @Body request: Map<String, String>
    ): Response<Unit>

    @POST("/gmonitor/profile/fcm-token/")
    suspend fun postFirebaseToken(
        @Body request: Map<String, String>
    ): Response<FirebaseToken>

    /**
     * tokenId is an Int record id issued by the server, not the FCM token string, and the new
     * values go in the map body.
     */
    @PUT("/gmonitor/profile/fcm-token/{id}/")
    suspend fun updateFirebaseToken(
        @Path("id") tokenId: Int,
        @Body request: Map<String, String>
    ): Response<FirebaseToken>

    @DELETE("/gmonitor/profile/fcm-token/{id}/")
    suspend fun deleteFirebaseToken(
        @Path("id") tokenId: Int
    ): Response<Unit>
}
