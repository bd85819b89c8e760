/*
 * Wires the app's object graph for Hilt at singleton scope. The Application yields one Room
 * database and one SessionManager, and the SessionManager feeds an AuthInterceptor that goes into
 * the OkHttpClient behind Retrofit and ApiService. Each of the four feature repositories (devices,
 * user, GSM, DTMF) takes its DAO from the shared database plus that one ApiService, and the user
 * repository also takes the SessionManager. Use-case bundles are built by hand from a repository,
 * so consumers inject one bundle instead of each use case. Hilt derives the creation order from
 * parameter types, and no method here calls another directly.
 */
package com.sydario.gmonitordemo.di

import android.app.Application
import androidx.room.Room
import com.sydario.gmonitordemo.core.data.local.GMonitorDatabase
import com.sydario.gmonitordemo.core.data.remote.ApiService
import com.sydario.gmonitordemo.core.data.remote.AuthInterceptor
import com.sydario.gmonitordemo.core.data.remote.SessionManager
import com.sydario.gmonitordemo.feature_auth.data.repository.UserRepositoryImp
import com.sydario.gmonitordemo.feature_auth.domain.repository.UserRepository
import com.sydario.gmonitordemo.feature_auth.domain.use_case.ChangePasswordUseCase
import com.sydario.gmonitordemo.feature_auth.domain.use_case.DeleteAccountUseCase
import com.sydario.gmonitordemo.feature_auth.domain.use_case.GetUserUseCase
import com.sydario.gmonitordemo.feature_auth.domain.use_case.RefreshUserUseCase
import com.sydario.gmonitordemo.feature_auth.domain.use_case.RegisterUseCases
import com.sydario.gmonitordemo.feature_auth.domain.use_case.RegisterUserUseCase
import com.sydario.gmonitordemo.feature_auth.domain.use_case.UpdateProfileUseCase
import com.sydario.gmonitordemo.feature_auth.domain.use_case.UserUseCases
import com.sydario.gmonitordemo.feature_auth.domain.use_case.ValidateEmailUseCase
import com.sydario.gmonitordemo.feature_auth.domain.use_case.ValidateFirstNameUseCase
import com.sydario.gmonitordemo.feature_auth.domain.use_case.ValidateLastNameUseCase
import com.sydario.gmonitordemo.feature_auth.domain.use_case.ValidatePasswordUseCase
import com.sydario.gmonitordemo.feature_auth.domain.use_case.ValidateRepeatedPasswordUseCase
import com.sydario.gmonitordemo.feature_auth.domain.use_case.ValidateUsernameUseCase
import com.sydario.gmonitordemo.feature_devices.data.repository.DeviceRepositoryImp
import com.sydario.gmonitordemo.feature_devices.domain.repository.DeviceRepository
import com.sydario.gmonitordemo.feature_devices.domain.use_case.AddDeviceUseCase
import com.sydario.gmonitordemo.feature_devices.domain.use_case.DeleteDeviceResponseUseCase
import com.sydario.gmonitordemo.feature_devices.domain.use_case.DeleteDeviceUseCase
import com.sydario.gmonitordemo.feature_devices.domain.use_case.DeviceUseCases
import com.sydario.gmonitordemo.feature_devices.domain.use_case.GetDeviceResponseListUseCase
import com.sydario.gmonitordemo.feature_devices.domain.use_case.GetDevicesUseCase
import com.sydario.gmonitordemo.feature_devices.domain.use_case.RefreshDevicesUseCase
import com.sydario.gmonitordemo.feature_devices.domain.use_case.UpdateDeviceUseCase
import com.sydario.gmonitordemo.feature_dtmf.data.repository.DTMFRepositoryImp
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.AddGroupUseCase
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.AddUserUseCase
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.AddZoneUseCase
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.ClearDTMFEventsUseCase
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.DTMFUseCases
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.DeleteDTMFManageableUserUseCase
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.DeleteGroupUseCase
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.DeleteUserUseCase
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.DeleteZoneUseCase
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.GetConfigsUseCase
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.GetDTMFEventsUseCase
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.GetDTMFManageableUsersUseCase
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.GetDTMFUseCase
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.GetGroupsUseCase
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.GetUsersUseCase
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.GetZonesUseCase
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.RefreshDTMFEventsUseCase
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.RefreshDTMFUseCase
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.SendCommandToDTMFUseCase
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.UpdateConfigsUseCase
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.UpdateDTMFManageableUsersUseCase
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.UpdateGroupUseCase
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.UpdateUserUseCase
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.UpdateZoneUseCase
import com.sydario.gmonitordemo.feature_gsm.data.repository.GSMRepositoryImp
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository
import com.sydario.gmonitordemo.feature_gsm.domain.use_case.ClearGSMEventsUseCase
import com.sydario.gmonitordemo.feature_gsm.domain.use_case.DeleteGSMMacrosUseCase
import com.sydario.gmonitordemo.feature_gsm.domain.use_case.DeleteGSMUseCase
import com.sydario.gmonitordemo.feature_gsm.domain.use_case.GSMUseCases
import com.sydario.gmonitordemo.feature_gsm.domain.use_case.GetDeviceResponsesUseCase
import com.sydario.gmonitordemo.feature_gsm.domain.use_case.GetEventMeaningsUseCase
import com.sydario.gmonitordemo.feature_gsm.domain.use_case.GetEventsUseCase
import com.sydario.gmonitordemo.feature_gsm.domain.use_case.GetGSMFontColorsUseCase
import com.sydario.gmonitordemo.feature_gsm.domain.use_case.GetGSMLabelsUseCase
import com.sydario.gmonitordemo.feature_gsm.domain.use_case.GetGSMMacrosListUseCase
import com.sydario.gmonitordemo.feature_gsm.domain.use_case.GetGSMUseCase
import com.sydario.gmonitordemo.feature_gsm.domain.use_case.GetGSMVisibilitiesUseCase
import com.sydario.gmonitordemo.feature_gsm.domain.use_case.InsertGSMEventMeaningUseCase
import com.sydario.gmonitordemo.feature_gsm.domain.use_case.InsertGSMFontColorsUseCase
import com.sydario.gmonitordemo.feature_gsm.domain.use_case.InsertGSMLabelsUseCase
import com.sydario.gmonitordemo.feature_gsm.domain.use_case.InsertGSMMacrosUseCase
import com.sydario.gmonitordemo.feature_gsm.domain.use_case.InsertGSMVisibilitiesUseCase
import com.sydario.gmonitordemo.feature_gsm.domain.use_case.RefreshDeviceUseCase
import com.sydario.gmonitordemo.feature_gsm.domain.use_case.RefreshEventsUseCase
import com.sydario.gmonitordemo.feature_gsm.domain.use_case.SendCommandToGSMUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Here we write instructions how to create dependencies.
// E.g. provideUserRepository provides UserRepositoryImp, as it returns UserRepository, which is implemented in UserRepositoryImp.
// Also we can pass parameters, e.g. provideGMonitorDatabase requires application context to write db file there and so on.

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Builds the single database that every repository's DAO comes from. Room expects one instance
     * per database file within a process, and the singleton scope keeps all DAOs on that instance
     * so its change tracking sees writes from any repository.
     */
    @Provides
    @Singleton
    fun provideGMonitorDatabase(app: Application): GMonitorDatabase {
        // The name given is the database file created in the app's database directory.
        // fallbackToDestructiveMigration lets Room drop and recreate the tables when the schema
        // version changes and no migration is supplied, so locally cached rows are lost on such an
        // upgrade rather than the app failing to open the database.
        return Room.databaseBuilder(
            app,
            GMonitorDatabase::class.java,
            "GMonitor_db"
        )
        .fallbackToDestructiveMigration()
        .build()
    }

    /**
     * One SessionManager for the whole app, so AuthInterceptor and UserRepositoryImp read and
     * write the same session state.
     */
    @Singleton
    @Provides
    fun provideSessionManager(
        app: Application
    ): SessionManager {
        return SessionManager(app)
    }

    /**
     * The device repository gets only the device DAO and the API service; unlike the user
     * repository it receives no SessionManager.
     */
    @Provides
    @Singleton
    fun provideDeviceRepository(
        db: GMonitorDatabase,
        mainService: ApiService
    ): DeviceRepository {
        // db.deviceDao is taken from the singleton database, so this DAO shares its connection
        // with every other repository's DAO.
        return DeviceRepositoryImp(db.deviceDao, mainService)
    }
    /**
     * Builds each device use case on the same repository instance and groups them into one
     * DeviceUseCases object.
     */
    @Provides
    @Singleton
    fun provideDeviceUseCases(repository: DeviceRepository) : DeviceUseCases {
        val gduc = GetDevicesUseCase(repository)
        val aduc = AddDeviceUseCase(repository)
        val uduc = UpdateDeviceUseCase(repository)
        val dduc = DeleteDeviceUseCase(repository)
        val rduc = RefreshDevicesUseCase(repository)
        val gdrluc = GetDeviceResponseListUseCase(repository)
        val ddruc = DeleteDeviceResponseUseCase(repository)

        // Arguments are passed by position, so their order follows the DeviceUseCases
        // constructor's parameter list, not the order in which the locals above are built; here
        // the delete use case goes ahead of the update one.
        return DeviceUseCases(gduc, aduc, dduc, uduc, rduc, gdrluc, ddruc)
    }

    /**
     * The user repository is the only one given the SessionManager, alongside the user DAO and the
     * shared API service.
     */
    @Provides
    @Singleton
    fun provideUserRepository(
        db: GMonitorDatabase,
        apiService: ApiService,
        sessionManager: SessionManager
    ): UserRepository {
        return UserRepositoryImp(db.userDao, apiService, sessionManager)
    }
    /**
     * Mixes repository-backed use cases with validators that take no arguments and so do not touch
     * the repository.
     */
    @Provides
    @Singleton
    fun provideUserUseCases(repository: UserRepository) : UserUseCases {
        // Each call constructs fresh validator objects, so this bundle and RegisterUseCases do not
        // share validator instances.
        return UserUseCases(
            GetUserUseCase(repository),
            RefreshUserUseCase(repository),
            UpdateProfileUseCase(repository),
            ChangePasswordUseCase(repository),
            DeleteAccountUseCase(repository),
            ValidateFirstNameUseCase(),
            ValidateLastNameUseCase(),
            ValidateEmailUseCase(),
            ValidatePasswordUseCase(),
            ValidateRepeatedPasswordUseCase()
        )
    }

    /**
     * Registration shares the same UserRepository singleton as UserUseCases but has its own
     * bundle, which adds the username validator that UserUseCases does not include.
     */
    @Provides
    @Singleton
    fun provideRegisterUseCases(repository: UserRepository) : RegisterUseCases {
        return RegisterUseCases(
            RegisterUserUseCase(repository),
            ValidateUsernameUseCase(),
            ValidateFirstNameUseCase(),
            ValidateLastNameUseCase(),
            ValidateEmailUseCase(),
            ValidatePasswordUseCase(),
            ValidateRepeatedPasswordUseCase()
        )
    }

    /**
     * The GSM repository gets the GSM DAO and the shared API service.
     */
    @Provides
    @Singleton
    fun provideGSMRepository(
        db: GMonitorDatabase,
        apiService: ApiService
    ): GSMRepository {
        return GSMRepositoryImp(db.gsmDao, apiService)
    }

    /**
     * Builds each GSM use case on the same repository and packs all twenty into GSMUseCases.
     */
    @Provides
    @Singleton
    fun provideGSMUseCases(repository: GSMRepository) : GSMUseCases {
        val ggsmuc = GetGSMUseCase(repository)
        val geuc = GetEventsUseCase(repository)
        val dgsmuc = DeleteGSMUseCase(repository)
        val ggsmluc = GetGSMLabelsUseCase(repository)
        val ggsmvuc = GetGSMVisibilitiesUseCase(repository)
        val ggsmfcuc = GetGSMFontColorsUseCase(repository)
        val ggsmmluc = GetGSMMacrosListUseCase(repository)
        val gemuc = GetEventMeaningsUseCase(repository)
        val igsmluc = InsertGSMLabelsUseCase(repository)
        val igsmvuc = InsertGSMVisibilitiesUseCase(repository)
        val igsmfcuc = InsertGSMFontColorsUseCase(repository)
        val igsmmuc = InsertGSMMacrosUseCase(repository)
        val dgsmmuc = DeleteGSMMacrosUseCase(repository)
        val igsmemuc = InsertGSMEventMeaningUseCase(repository)
        val sctgsmuc = SendCommandToGSMUseCase(repository)
        val cgsmeuc = ClearGSMEventsUseCase(repository)
        val rduc = RefreshDeviceUseCase(repository)
        val reuc = RefreshEventsUseCase(repository)
        val gdruc = GetDeviceResponsesUseCase(repository)
        // The simple name DeleteDeviceResponseUseCase is already imported from the devices
        // feature, so the GSM class of the same name is written with its full package to pick the
        // right type.
        val ddruc = com.sydario.gmonitordemo.feature_gsm.domain.use_case.DeleteDeviceResponseUseCase(repository)

        // Positional arguments; the order follows the GSMUseCases constructor, so adding or moving
        // a use case means changing both places together.
        return GSMUseCases(
            ggsmuc, geuc, dgsmuc, ggsmluc, ggsmvuc, ggsmfcuc, ggsmmluc, gemuc,
            igsmluc, igsmvuc, igsmfcuc, igsmmuc, dgsmmuc, igsmemuc, sctgsmuc, cgsmeuc,
            rduc, reuc, gdruc, ddruc
            )
    }

    /**
     * The DTMF repository gets the DTMF DAO and the shared API service.
     */
    @Provides
    @Singleton
    fun provideDTMFRepository(
        db: GMonitorDatabase,
        apiService: ApiService
    ): DTMFRepository {
        return DTMFRepositoryImp(db.dtmfDao, apiService)
    }

    /**
     * Builds each DTMF use case on the same repository and packs all twenty-five into
     * DTMFUseCases.
     */
    @Provides
    @Singleton
    fun provideDTMFUseCases(repository: DTMFRepository) : DTMFUseCases {
        val gdtmfuc = GetDTMFUseCase(repository)
        val gguc = GetGroupsUseCase(repository)
        val gzuc = GetZonesUseCase(repository)
        val guuc = GetUsersUseCase(repository)
        val gcuc = GetConfigsUseCase(repository)
        val aguc = AddGroupUseCase(repository)
        val azuc = AddZoneUseCase(repository)
        val auuc = AddUserUseCase(repository)
        val dguc = DeleteGroupUseCase(repository)
        val dzuc = DeleteZoneUseCase(repository)
        val duuc = DeleteUserUseCase(repository)
        val uguc = UpdateGroupUseCase(repository)
        val uzuc = UpdateZoneUseCase(repository)
        val uuuc = UpdateUserUseCase(repository)
        val ucuc = UpdateConfigsUseCase(repository)
        val gdtmfeuc = GetDTMFEventsUseCase(repository)
        val rdtmfeuc = RefreshDTMFEventsUseCase(repository)
        val rdtmfuc = RefreshDTMFUseCase(repository)
        val cdtmfeuc = ClearDTMFEventsUseCase(repository)
        val sctdtmfuc = SendCommandToDTMFUseCase(repository)
        val gdtmfmuuc = GetDTMFManageableUsersUseCase(repository)
        val udtmfmuuc = UpdateDTMFManageableUsersUseCase(repository)
        val ddtmfmuuc = DeleteDTMFManageableUserUseCase(repository)
        // Both simple names here are already imported for other features
        // (GetDeviceResponsesUseCase from GSM, DeleteDeviceResponseUseCase from devices), so the
        // DTMF classes are written with full package names.
        val gdruc = com.sydario.gmonitordemo.feature_dtmf.domain.use_case.GetDeviceResponsesUseCase(repository)
        val ddruc = com.sydario.gmonitordemo.feature_dtmf.domain.use_case.DeleteDeviceResponseUseCase(repository)

        // Positional arguments in the DTMFUseCases constructor's order; the count and order must
        // match it.
        return DTMFUseCases(
            gdtmfuc, gguc, gzuc, guuc, gcuc, aguc, azuc, auuc,
            dguc, dzuc, duuc, uguc, uzuc, uuuc, ucuc, gdtmfeuc,
            rdtmfeuc, rdtmfuc, cdtmfeuc, sctdtmfuc, gdtmfmuuc,
            udtmfmuuc, ddtmfmuuc, gdruc, ddruc
        )
    }

    /**
     * The String parameter is filled from providesBaseUrl, the only String binding in this module.
     * Because Retrofit is a singleton, the base URL is read once, when the first ApiService is
     * needed.
     */
    @Provides
    @Singleton
    fun provideRetrofit(
        BASE_URL: String,
        okHttpClient: OkHttpClient
    ) : Retrofit {
        // Gson handles JSON bodies for every ApiService call. Retrofit rejects a base URL whose
        // path does not end in a slash, so a value supplied through the system property must end
        // with one too.
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(BASE_URL)
            .build()
    }

    /**
     * Gives the interceptor the same SessionManager singleton that UserRepositoryImp receives, so
     * both act on one session.
     */
    @Provides
    @Singleton
    fun provideAuthInterceptor(
        sessionManager: SessionManager
    ) : AuthInterceptor {
        return AuthInterceptor(sessionManager)
    }

    /**
     * The only OkHttpClient in the graph, so every ApiService request passes through
     * AuthInterceptor.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        authInterceptor: AuthInterceptor
    ) : OkHttpClient {
        // addInterceptor registers an application interceptor, which runs once per call before
        // redirects and retries are handled.
        return OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .build()
    }

    /**
     * All four repositories receive this one ApiService instance.
     */
    @Provides
    @Singleton
    fun provideMainService(
        retrofit: Retrofit
    ): ApiService {
        // Retrofit generates an implementation of the ApiService interface that turns each of its
        // annotated methods into an HTTP call on the client above.
        return retrofit.create(ApiService::class.java)
    }

    /**
     * Not scoped, so it runs on every injection. The setting gmonitor.base_url (a system property)
     * points the app at another server; without it the app uses BASE_URL.
     */
    @Provides
    fun providesBaseUrl() : String {
        // The property is read each time this runs, but the Retrofit singleton consumes it only
        // once. The property must therefore be set before Retrofit is first built; later changes
        // do not reach the existing client.
        return System.getProperty("gmonitor.base_url", BASE_URL)
    }



    /**
     * Fallback used by providesBaseUrl when the system property is absent; it ends with a slash as
     * Retrofit requires.
     */
    private const val BASE_URL = "https://monitor-service.example/app/"
    private const val TEST_URL = "http://192.168.0.105:8080/"
}
