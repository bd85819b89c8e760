/*
 * Declares the gmonitor server's HTTP endpoints, and Retrofit builds the working implementation
 * through retrofit.create. The calls cover login and registration, the profile and FCM token, the
 * user's easyGSM and easyDTMF devices with their events and last updates, easyGSM commands, and
 * stored device responses. Most methods take the Authorization header value as a String argument,
 * while login, register and fetchEasyGSMList0 add none themselves. A Call-returning method sends
 * nothing until the caller runs execute() or enqueue(), and each Call runs once, so a retry needs
 * clone(); the suspend variant sends its request when awaited.
 */
package com.sydario.gmonitordemo.network

import com.sydario.gmonitordemo.models.DeviceEventList
import com.sydario.gmonitordemo.models.DeviceLastUpdate
import com.sydario.gmonitordemo.models.DeviceList
import com.sydario.gmonitordemo.models.DeviceListItem
import com.sydario.gmonitordemo.models.DeviceResponseList
import com.sydario.gmonitordemo.models.DeviceResponseListItem
import com.sydario.gmonitordemo.models.EasyDTMFDevice
import com.sydario.gmonitordemo.models.EasyGSMDevice
import com.sydario.gmonitordemo.models.FirebaseToken
import com.sydario.gmonitordemo.models.LoginRequest
import com.sydario.gmonitordemo.models.LoginResponse
import com.sydario.gmonitordemo.models.PaginatedEasyGSMEventList
import com.sydario.gmonitordemo.models.User
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    @POST("/gmonitor/login/")
    fun login(@Body loginRequest: LoginRequest): Call<LoginResponse>

    /**
     * The Gson converter turns a Map body into a flat JSON object of strings, so mapOf("k" to "v")
     * is sent as {"k":"v"}; the caller chooses the keys.
     */
    @POST("/gmonitor/register/")
    fun register(@Body registerRequest: Map<String, String>): Call<User>

    @HTTP(method = "DELETE", path = "/gmonitor/profile/", hasBody = true)
    fun deleteAccount(@Body deleteAccountRequest: Map<String, String>, @Header("Authorization") token: String): Call<Unit>

    /**
     * With Call<Unit> the reply body is discarded, so callers learn the outcome only from the
     * status code or the failure callback.
     */
    @POST("/gmonitor/logout/")
    fun logout(@Header("Authorization") token: String): Call<Unit>

    @POST("/gmonitor/logoutall/")
    fun logoutAll(@Header("Authorization") token: String): Call<Unit>

    @GET("/gmonitor/my-devices/")
    fun fetchDeviceList(@Header("Authorization") token: String): Call<DeviceList>

    /**
     * Same endpoint as fetchDeviceList, but as a suspend function it returns the parsed body
     * directly and throws Retrofit's HttpException on a non-2xx status instead of handing back a
     * Response.
     */
    @GET("/gmonitor/my-devices/")
    suspend fun fetchDeviceListCoro(@Header("Authorization") token: String): DeviceList

    /**
     * Unlike fetchEasyGSMList, this takes no token, so the request carries only the headers an
     * OkHttp interceptor adds.
     */
    @GET("/gmonitor/my-devices/easygsm/")// user's easyGSM device list
    fun fetchEasyGSMList0(): Call<DeviceList>

    @GET("/gmonitor/my-devices/easygsm/")// user's easyGSM device list
    fun fetchEasyGSMList(@Header("Authorization") token: String): Call<DeviceList>

    @POST("/gmonitor/my-devices/easygsm/")
    fun addEasyGSMToUserAccount(
        @Body addEasyGSMUserRequest: Map<String, String>,
        @Header("Authorization") token: String
    ): Call<DeviceListItem>

    @POST("/gmonitor/my-devices/easydtmf/")
    fun addEasyDTMFToUserAccount(
        @Body addEasyDTMFUserRequest: Map<String, String>,
        @Header("Authorization") token: String
    ): Call<DeviceListItem>

    /**
     * deviceId fills {id} and page is appended as a query string: id 5 and page 2 give
     * /gmonitor/my-devices/easygsm/5/paginated-events/?page=2.
     */
    @GET("/gmonitor/my-devices/easygsm/{id}/paginated-events/")
    fun getPaginatedEasyGSMEvents(
        @Path("id") deviceId: Int,
        @Query("page") page: Int,
        @Header("Authorization") token: String
    ): Call<PaginatedEasyGSMEventList>

    @GET("/gmonitor/my-devices/easygsm/{id}/events/")
    fun getEasyGSMEvents(
        @Path("id") deviceId: Int,
        @Header("Authorization") token: String
    ): Call<DeviceEventList>

    @GET("/gmonitor/my-devices/easygsm/{id}/")
    fun getEasyGSMDevice(
        @Path("id") deviceId: Int,
        @Header("Authorization") token: String
    ): Call<EasyGSMDevice>

    @GET("/gmonitor/my-devices/easygsm/{id}/last-updates/")
    fun getEasyGSMLastUpdates(
        @Path("id") deviceId: Int,
        @Header("Authorization") token: String
    ): Call<DeviceLastUpdate>

    @GET("/gmonitor/my-devices/easydtmf/")// user's easyDTMF device list
    fun fetchEasyDTMFList(@Header("Authorization") token: String): Call<DeviceList>

    /**
     * This DELETE targets a device's events; deleteEasyGSM below uses the same path without
     * events/ and targets the device itself.
     */
    @DELETE("/gmonitor/my-devices/easygsm/{id}/events/")
    fun deleteEasyGSMEvents(
        @Path("id") deviceId: Int,
        @Header("Authorization") token: String
    ): Call<Unit>

    @DELETE("/gmonitor/my-devices/easygsm/{id}/")
    fun deleteEasyGSM(@Path("id") deviceId: Int, @Header("Authorization") token: String): Call<Unit>

    @GET("/gmonitor/my-devices/easydtmf/{id}/")
    fun getEasyDTMFDevice(
        @Path("id") deviceId: Int,
        @Header("Authorization") token: String
    ): Call<EasyDTMFDevice>

    @GET("/gmonitor/my-devices/easydtmf/{id}/last-updates/")
    fun getEasyDTMFLastUpdates(
        @Path("id") deviceId: Int,
        @Header("Authorization") token: String
    ): Call<DeviceLastUpdate>

    @GET("/gmonitor/my-devices/easydtmf/{id}/events/")
    fun getEasyDTMFEvents(
        @Path("id") deviceId: Int,
        @Header("Authorization") token: String
    ): Call<DeviceEventList>

    /**
     * PUT with a Map body, and the reply is parsed as an EasyGSMDevice.
     */
    @PUT("/gmonitor/my-devices/easygsm/{id}/")
    fun renameEasyGSMDevice(
        @Path("id") deviceId: Int,
        @Body renameDeviceRequest: Map<String, String>,
        @Header("Authorization") token: String
    ): Call<EasyGSMDevice>

    @PUT("/gmonitor/my-devices/easydtmf/{id}/")
    fun renameEasyDTMFDevice(
        @Path("id") deviceId: Int,
        @Body renameDeviceRequest: Map<String, String>,
        @Header("Authorization") token: String
    ): Call<EasyDTMFDevice>

    @DELETE("/gmonitor/my-devices/easydtmf/{id}/")
    fun deleteEasyDTMF(@Path("id") deviceId: Int, @Header("Authorization") token: String): Call<Unit>

    @DELETE("/gmonitor/my-devices/easydtmf/{id}/events/")
    fun deleteEasyDTMFEvents(
        @Path("id") deviceId: Int,
        @Header("Authorization") token: String
    ): Call<Unit>

    /**
     * Returns Call<Unit>, so any reply to the command is not read here.
     */
    @POST("/gmonitor/my-devices/easygsm/{id}/command/")
    fun sendCommandToEasyGSM(
        @Path("id") deviceId: Int,
        @Body commandRequest: Map<String, String>,
        @Header("Authorization") token: String
    ): Call<Unit>

    @GET("/gmonitor/my-devices/device-response/")
    fun fetchDeviceResponseList(@Header("Authorization") token: String): Call<DeviceResponseList>

    @GET("/gmonitor/my-devices/device-response/{id}/")
    fun fetchDeviceResponse(
        @Path("id") deviceId: Int,
        @Header("Authorization") token: String
    ): Call<DeviceResponseListItem>

    @DELETE("/gmonitor/my-devices/device-response/{id}/")
    fun deleteDeviceResponse(
        @Path("id") deviceId: Int,
        @Header("Authorization") token: String
    ): Call<Unit>

    @GET("/gmonitor/profile/")
    fun getProfile(@Header("Authorization") token: String): Call<User>

    @PUT("/gmonitor/profile/")
    fun saveProfile(
        @Body saveProfileRequest: Map<String, String>,
        @Header("Authorization") token: String
    ): Call<User>

    @PUT("/gmonitor/profile/change-password/")
    fun changePassword(@Body changePasswordRequest: Map<String, String>,
                       @Header("Authorization") token: String): Call<User>

    @POST("/gmonitor/profile/fcm-token/")
    fun postFirebaseToken(
        @Body postFirebaseTokenRequest: Map<String, String>,
        @Header("Authorization") token: String
    ): Call<FirebaseToken>

    /**
     * The id fills {id} of the FCM token path, even though the parameter is named deviceId.
     */
    @PUT("/gmonitor/profile/fcm-token/{id}/")
    fun updateFirebaseToken(
        @Path("id") deviceId: Int,
        @Body updatePasswordRequest: Map<String, String>,
        @Header("Authorization") token: String
    ): Call<FirebaseToken>

    @DELETE("/gmonitor/profile/fcm-token/{id}/")
    fun deleteFirebaseToken(
        @Path("id") deviceId: Int,
        @Header("Authorization") token: String
    ): Call<Unit>
}
