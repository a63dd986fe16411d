/*
 * Boots the app's SDKs at process start and holds the Dagger components that track how far a
 * session has come. An api component always exists. restoreSession adds a user component, and
 * selectResidence or connectSystem adds a residence component built from that user component.
 * getBestComponent hands the most specific of these to the Android injector interfaces, so what
 * screens receive depends on those calls having run. clearSessionData drops the user and residence
 * components, wipes cookies, stored data and cache, and rebuilds the api component. Push tokens
 * are registered through the residence component and kept as pending in shared preferences until
 * the server accepts them.
 */
package com.branetra.streety

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.support.multidex.MultiDexApplication
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatDelegate
import com.crashlytics.android.Crashlytics
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.libraries.places.api.Places
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.instabug.library.Feature
import com.instabug.library.Instabug
import com.instabug.library.invocation.InstabugInvocationEvent
import com.jakewharton.threetenabp.AndroidThreeTen
import com.squareup.leakcanary.LeakCanary
import com.branetra.dvr.DvrPersistentDataManager
import com.branetra.persistentcookiejar.PersistentCookieJar
import com.branetra.streety.R
import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider
import com.branetra.streety.api.contract.account.StreetWatchApiPrefs
import com.branetra.streety.api.contract.account.data.Residence
import com.branetra.streety.api.contract.branetra.BranetraSystem
import com.branetra.streety.api.extension.rx.nonCompletingJust
import com.branetra.streety.authentication.CamerasInfoTransformer
import com.branetra.streety.authentication.InvalidCookieJarException
import com.branetra.streety.authentication.SessionManager
import com.branetra.streety.authentication.SessionNotFoundException
import com.branetra.streety.data.AnalyticsManager
import com.branetra.streety.data.ArloCamerasStatus
import com.branetra.streety.data.CamerasStatus
import com.branetra.streety.data.DvrStatus
import com.branetra.streety.data.PeopleProperty
import com.branetra.streety.data.StreetyEvent
import com.branetra.streety.extensions.notificationManager
import com.branetra.streety.extensions.streetWatchAuthenticated
import com.branetra.streety.extensions.streetWatchCookies
import com.branetra.streety.extensions.branetraCookies
import com.branetra.streety.framework.LeakSlackUploadService
import com.branetra.streety.framework.plantLoggingTrees
import com.branetra.streety.framework.setupRxJavaHooks
import com.branetra.streety.framework.analytics.FirebaseAnalyticsRiver
import com.branetra.streety.framework.rx.andThenObserveSingle
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.injection.ApiComponent
import com.branetra.streety.injection.ApiModule
import com.branetra.streety.injection.AppComponent
import com.branetra.streety.injection.AppModule
import com.branetra.streety.injection.DaggerAppComponent
import com.branetra.streety.injection.DvrModule
import com.branetra.streety.injection.OkHttpInterceptorsModule
import com.branetra.streety.injection.ResidenceComponent
import com.branetra.streety.injection.ResidenceModule
import com.branetra.streety.injection.StreetWatchAndroidInjectorComponent
import com.branetra.streety.injection.UserComponent
import com.branetra.streety.injection.UserModule
import com.branetra.streety.notification.StreetWatchFirebaseIdChangedHandler
import com.branetra.wave.Wave
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.HasBroadcastReceiverInjector
import dagger.android.HasServiceInjector
import dagger.android.support.HasSupportFragmentInjector
import io.fabric.sdk.android.Fabric
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import okhttp3.Cookie
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import retrofit2.HttpException
import timber.log.Timber

/**
 * The application object is itself the SessionManager: it passes `this` into each ResidenceModule,
 * and the session it manages is held in the userComponent and residenceComponent fields below.
 */
class App : MultiDexApplication(), HasActivityInjector, HasServiceInjector, HasBroadcastReceiverInjector, HasSupportFragmentInjector, StreetWatchFirebaseIdChangedHandler, SessionManager {

    // =====================================================================================
    // region :: Variables
    // =====================================================================================
    private var userComponent: UserComponent? = null


    /**
     * These injected fields are filled by appComponent.inject in setupApplicationComponent.
     * Because they are lateinit, reading any of them earlier in onCreate throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var streetyBaseUrlProvider: StreetyBaseUrlProvider
    @Inject
    lateinit var prefs: StreetWatchApiPrefs
    @Inject
    lateinit var googleApiClient: GoogleApiClient
    @Inject
    lateinit var firebaseAnalyticsRiver: FirebaseAnalyticsRiver
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var dvrData: DvrPersistentDataManager

    /**
     * The cookie jar handed to the api, user and DVR modules built here. authenticated() reads it
     * to decide whether a session can be restored or a system connected.
     */
    @Inject
    lateinit var persistentCookieJar: PersistentCookieJar

    /**
     * Built once in onCreate and kept for the life of the process; user components are created
     * from it.
     */
    private lateinit var appComponent: AppComponent
    /**
     * Replaced by standardApiComponent after every session clear, so a reference taken earlier
     * points at the instance whose sessionSubscriptions were disposed.
     */
    private lateinit var apiComponent: ApiComponent
    /**
     * Set whenever a residence is selected or connected, and cleared to null by synchronousClears.
     * While it is non-null it wins in getBestComponent, and it is the only route used for
     * push-token registration.
     */
    internal var residenceComponent: ResidenceComponent? = null

    /**
     * Opened on first access. It holds a Firebase token that has not yet been confirmed as
     * registered with the server.
     */
    internal val firebaseIdChangePrefs: SharedPreferences by lazy {
        getSharedPreferences(FIREBASE_ID_CHANGE_PREFS, Context.MODE_PRIVATE)
    }

    // endregion
    // =====================================================================================
    // region :: Lifecycle
    // =====================================================================================
    override fun onCreate() {
        super.onCreate()

        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return
        }

        LeakSlackUploadService.install(this)

        plantLoggingTrees()

        setupRxJavaHooks()

        // ThreeTen must be initialised before any LocalDateTime or ZoneId use, such as the UTC
        // timestamp written in initSession.
        AndroidThreeTen.init(this@App)

        Fabric.with(this, Crashlytics())

        // Must run before registerAnalytics and every later step that reads an @Inject field,
        // since this is where those fields are filled.
        setupApplicationComponent()

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // FirebaseInitProvider does this on a device; a host that runs no content providers
        // (Robolectric) needs it here. A second call leaves the existing app in place.
        if (FirebaseApp.getApps(this).isEmpty()) FirebaseApp.initializeApp(this)
        // Reads the current token only for a debug log; a null token prints "Unknown".
        Timber.d("Firebase Token is ${FirebaseInstanceId.getInstance().token ?: "Unknown"}")

        // The ci flavor skips the Facebook SDK entirely, and below it gets an Instabug instance
        // with no invocation gesture.
        if (BuildConfig.FLAVOR != "ci") {
            FacebookSdk.sdkInitialize(this)
            AppEventsLogger.activateApp(this)
        }

        Instabug.Builder(this, getString(R.string.instabug_key))
                .setViewHierarchyState(Feature.State.ENABLED)
                .setInvocationEvent(if (BuildConfig.FLAVOR != "ci") InstabugInvocationEvent.SHAKE else InstabugInvocationEvent.NONE)
                .build()

        // Turns off Instabug's intro message for every flavor.
        Instabug.setIntroMessageEnabled(false)

        createNotificationChannels()

        registerAnalytics()

        Places.initialize(this, getString(R.string.google_maps_key))
    }

    /**
     * NewApi is suppressed because the channel APIs and getColor(int) are only reached behind the
     * SDK_INT check inside.
     */
    @SuppressLint("NewApi")
    private fun createNotificationChannels() {
        // Notification channels exist only from Android O (API 26), so older devices skip this
        // block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Incident alerts use high importance with lights and vibration. The introduction
            // channel below uses default importance, vibration and no lights.
            val incidentChannel = NotificationChannel(
                    getString(R.string.channel_incident_id),
                    getString(R.string.channel_incident_name),
                    NotificationManager.IMPORTANCE_HIGH
            )
            incidentChannel.description = getString(R.string.channel_incident_description)
            incidentChannel.enableLights(true)
            incidentChannel.lightColor = getColor(R.color.notification_led_color)
            incidentChannel.enableVibration(true)

            val introductionChannel = NotificationChannel(
                    getString(R.string.channel_introduction_id),
                    getString(R.string.channel_introduction_name),
                    NotificationManager.IMPORTANCE_DEFAULT
            )
            introductionChannel.description = getString(R.string.channel_introduction_description)
            introductionChannel.enableLights(false)
            introductionChannel.enableVibration(true)

            // Both channels are registered in one call. Channels are identified by id, so changing
            // the id string resources yields new channels rather than altering the existing ones.
            notificationManager()
                    .createNotificationChannels(listOf(incidentChannel, introductionChannel))
        }
    }

    private fun registerAnalytics() {
        // Needs firebaseAnalyticsRiver to be injected already, which is why onCreate calls this
        // after setupApplicationComponent.
        Wave.register(firebaseAnalyticsRiver)
    }

    private fun setupApplicationComponent() {
        // AppModule and OkHttpInterceptorsModule both receive the application as their context.
        appComponent = DaggerAppComponent.builder()
                .appModule(AppModule(this))
                .okHttpInterceptorsModule(OkHttpInterceptorsModule(this))
                .build()

        appComponent.inject(this)

        // From here on an api component always exists, so getBestComponent always has a fallback.
        apiComponent = standardApiComponent()
    }

    /**
     * Builds the api subcomponent around the shared cookie jar. It is used at startup and again by
     * synchronousClears.
     */
    private fun standardApiComponent(): ApiComponent {
        return appComponent.apiComponent()
                .apiModule(ApiModule(persistentCookieJar))
                .build()
    }
    // endregion
    // =====================================================================================
    // region :: HasActivityInjector
    // =====================================================================================

    override fun activityInjector(): DispatchingAndroidInjector<Activity> {
        // Each injector interface delegates to getBestComponent. Anything injected after a
        // residence is selected gets the residence component's injector, and anything injected
        // earlier got whichever component was current then.
        return getBestComponent().activityInjector()
    }

    // endregion
    // =====================================================================================
    // region :: HasServiceInjector
    // =====================================================================================

    override fun serviceInjector(): DispatchingAndroidInjector<Service> {
        return getBestComponent().serviceInjector()
    }

    // endregion
    // =====================================================================================
    // region :: HasBroadcastReceiverInjector
    // =====================================================================================

    override fun broadcastReceiverInjector(): DispatchingAndroidInjector<BroadcastReceiver> {
        return getBestComponent().broadcastReceiverInjector()
    }

    // endregion
    // =====================================================================================
    // region :: HasSupportFragmentInjector
    // =====================================================================================

    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> {
        return getBestComponent().supportFragmentInjector()
    }

    // endregion
    // =====================================================================================
    // region :: Helpers
    // =====================================================================================

    fun getBestComponent(): StreetWatchAndroidInjectorComponent {
        // Picks the most specific live component: residence, then user, then api. For example,
        // after restoreSession but before selectResidence, residenceComponent is null and
        // userComponent is set, so the user component is returned.
        val component = (residenceComponent ?: userComponent ?: apiComponent) as StreetWatchAndroidInjectorComponent

        // Logged on every injection request, which shows which component served a given screen.
        Timber.d("Current best component: $component")

        return component
    }

    // endregion
    // =====================================================================================
    // region :: StreetWatchFirebaseIdChangedHandler
    // =====================================================================================
    override fun onFirebaseIdChanged(firebaseId: String) {
        // The token is stored first, so it stays recorded as pending even if the registration
        // below is skipped or fails.
        firebaseIdChangePrefs.edit()
                .putString(FIREBASE_ID_CHANGE_PREFS_KEY_UNREGISTERED, firebaseId)
                .apply()

        registerFirebaseToken(firebaseId)
    }

    /**
     * Re-registers the token FirebaseInstanceId currently holds. It does nothing when that token
     * is null.
     */
    override fun registerFirebaseToken() {
        registerFirebaseToken(FirebaseInstanceId.getInstance().token)
    }

    /**
     * Registration needs a residence component. Without one, the token is only passed to Instabug
     * and remains pending in firebaseIdChangePrefs.
     */
    private fun registerFirebaseToken(providedToken: String?) {
        if (providedToken != null) {
            Instabug.setPushNotificationRegistrationToken(providedToken)
            // retry(2) resubscribes twice on error, so the server call is tried up to three times
            // before the error reaches TimberError.
            residenceComponent?.let { component ->
                component.accountManager()
                        .registerDeviceForNotifications(providedToken)
                        .retry(2)
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            // The pending token is removed only after the server accepts a
                            // registration, so a failed one leaves it stored.
                            firebaseIdChangePrefs.edit().remove(FIREBASE_ID_CHANGE_PREFS_KEY_UNREGISTERED).apply()
                            Timber.d("FirebaseToken Updated Successfully")
                        },
                                TimberError)
            }
        }
    }

    // endregion
    // =====================================================================================
    // region :: SessionManager
    // =====================================================================================
    override fun authenticated(): Boolean =
            persistentCookieJar.streetWatchAuthenticated(streetyBaseUrlProvider.provideBaseUrl())

    /**
     * A session exists once restoreSession has built a user component, and ends when
     * synchronousClears nulls it.
     */
    override fun hasSession(): Boolean = userComponent != null
    override fun restoreSession(): Single<UserComponent> = when {
        // Takes only the first current user. If the stream completes without one, singleOrError
        // turns that into a NoSuchElementException.
        authenticated() -> apiComponent.accountManager()
                .currentUser()
                .take(1)
                .doOnNext { user ->

                    user.email?.let {
                        // Identifies the Instabug user by email with an empty name. Users without
                        // an email are not identified.
                        Instabug.identifyUser("", it)
                    }

                    analyticsManager.login(user.id)
                }
                .map {
                    // Creating the user component also caches it in userComponent as a side effect
                    // of the map, so hasSession turns true only when this Single emits.
                    appComponent.userComponent(UserModule(it, persistentCookieJar))
                            .also { userComponent = it }
                }.singleOrError()
        else -> Single.error(SessionNotFoundException())
    }

    /**
     * Reads one user, fetches the systems list, picks the one whose panelId matches the residence,
     * and passes it to connectSystem, or null when none matches. The trailing ?: throws at call
     * time rather than returning a failed Single, so a caller without a user component gets the
     * exception before subscribing.
     */
    override fun selectResidence(residence: Residence): Single<ResidenceComponent> {
        return userComponent?.let { userComponent ->
            userComponent.userObservable()
                    .take(1)
                    .singleOrError()
                    .flatMap { currentUser ->
                        val userResidence = currentUser.toUserResidence(residence)
                        userComponent.accountManager()
                                .getBranetraSystems()
                                .singleOrError()
                                .subscribeOn(Schedulers.io())
                                .flatMap {
                                    it.firstOrNull {
                                        it.panelId == residence.panelId
                                    }.let { branetraSystem -> connectSystem(residence, branetraSystem) }
                                }
                                .onErrorReturn { throwable ->
                                    when {
                                        // A 401 from the systems request or from connectSystem
                                        // still yields a residence component, built with no
                                        // cameras, no DVR service and arloStatus NoCameras, and
                                        // stored like a normal one. Every other error is rethrown
                                        // into the Single, and errors from reading the user happen
                                        // outside this handler.
                                        throwable is HttpException && throwable.code() == 401 ->
                                            userComponent.residenceComponent(ResidenceModule(
                                            userResidence = userResidence,
                                            camerasStatus = CamerasStatus.NoCameras,
                                            dvrStatus = DvrStatus.NoDvrService,
                                            arloStatus = ArloCamerasStatus.NoCameras,
                                            sessionManager = this),
                                            DvrModule(persistentCookieJar)).also {
                                        residenceComponent = it
                                    }
                                        else -> throw throwable
                                    }

                                }
                    }
        } ?: throw IllegalStateException("Attempting to create a residence component without a valid user component")
    }

    override fun currentResidenceComponent(): ResidenceComponent? = residenceComponent

    /**
     * Fails with SessionNotFoundException when the cookie jar is not authenticated. Otherwise it
     * asks the cameras transformer for camera and DVR info and builds the residence component from
     * the result. take(1) and singleOrError emit only the first component produced.
     */
    override fun connectSystem(residence: Residence, system: BranetraSystem?): Single<ResidenceComponent> =
            when {
                authenticated() -> nonCompletingJust(Unit).map {
                    // The request carries the api component, the residence and the system's
                    // spaceMonkeyServiceId, which is null when no matching system was passed in.
                    CamerasInfoTransformer.Request(
                            apiComponent,
                            system
                                    ?.spaceMonkeyServiceId,
                            residence)
                }
                .compose(apiComponent.camerasInfoTransformer())
                        .flatMap {
                            // Pairs the transformer's result with the first user emission. Without
                            // a user component the stream fails with IllegalStateException.
                            userComponent?.userObservable()
                                    ?.take(1)
                                    ?.map { user -> it to user }
                                    ?: Observable.error(IllegalStateException("attempting to create a residence component without a valid user"))
                        }

                        .map { (data, user) ->
                            val (camerasInfo, camerasStatus) = data
                            val userResidence = user.toUserResidence(residence)

                            // camerasStatus and dvrStatus come from camerasInfo, while the second
                            // element of the transformer's result is passed as arloStatus. The new
                            // component replaces residenceComponent.
                            userComponent?.residenceComponent(
                                    ResidenceModule(userResidence, camerasInfo.camerasStatus, camerasInfo.dvrStatus, sessionManager = this, arloStatus = camerasStatus),
                                    DvrModule(persistentCookieJar)
                            ).also { residenceComponent = it }
                                    ?: throw IllegalStateException("Attempting to create a residence component without a valid user component")
                        }
                        .take(1)
                        .singleOrError()
                else -> Single.error(SessionNotFoundException())
            }

    /**
     * The cookies are read eagerly when initSession is called, before clearSessionData empties the
     * jar, and are written back afterwards. Without that snapshot the clear would remove them, and
     * restoreSession would fail with SessionNotFoundException.
     */
    override fun initSession(): Single<UserComponent> {
        return persistentCookieJar.allValidCookies?.let { allValidCookies ->
            clearSessionData()
                    .andThen(
                            Completable.fromAction {
                                persistentCookieJar.addAllCookies(allValidCookies)
                            }
                    )
                    .andThenObserveSingle {
                        // Runs only after the cookies are back, so authenticated() sees them.
                        restoreSession()
                                .doOnSuccess {
                                    analyticsManager.trackEvent(StreetyEvent.Login(
                                            properties = mapOf(
                                                    StreetyEvent.Login.LoginProperty.METHOD to "Branetra"
                                            )
                                    ))
                                    // FIRST_LOGIN is set with setOnce and a UTC timestamp, which
                                    // relies on the ThreeTen init in onCreate.
                                    analyticsManager.setPeopleProperty(PeopleProperty.FIRST_LOGIN, LocalDateTime.now(ZoneId.of("UTC")), setOnce = true)
                                }
                    }
        } ?: Single.error(InvalidCookieJarException())
    }

    override fun analyticsManager(): AnalyticsManager = analyticsManager

    // endregion
    // =====================================================================================
    // region :: Helper Functions
    // =====================================================================================
    private val PersistentCookieJar.allValidCookies: List<Cookie>?
        get() {
            // These are the Branetra cookies plus the StreetWatch cookies for the current base URL.
            // Both are needed to restore a full session.
            return branetraCookies() + streetWatchCookies(streetyBaseUrlProvider.provideBaseUrl())
        }
    // endregion
    // =====================================================================================
    // region : : Log Out Handling
    // =====================================================================================
    override fun identityLogout(): Completable {
        val facebookLogout = Completable.fromCallable {
            LoginManager.getInstance().logOut()
        }.onErrorComplete()

        // Completes only when the sign-out result callback fires. If the client is not connected,
        // it first calls blockingConnect, which blocks whichever thread subscribes.
        val googleLogout = Completable.create { subscriber ->
            if (!googleApiClient.isConnected) {
                googleApiClient.blockingConnect()
            }

            Auth.GoogleSignInApi.signOut(googleApiClient)
                    .setResultCallback {
                        subscriber.onComplete()
                    }

        }.onErrorComplete()

        // Both sign-outs run concurrently, and each one swallows its own errors, so the merged
        // Completable completes even when one provider fails.
        return Completable.mergeArray(facebookLogout, googleLogout)
    }

    /**
     * With a residence component, this first unregisters the device from notifications and then
     * clears local data. A failed unregister still falls through to the local clear. Without a
     * residence component, only local data is cleared.
     */
    override fun clearSessionData(): Completable {

        val clearLocalData = Completable.fromAction {
            synchronousClears()
        }

        // analyticsManager.reset runs as soon as clearSessionData is called, not when the returned
        // Completable is subscribed.
        return residenceComponent?.let { residenceComponent ->
            analyticsManager.reset()
            residenceComponent.accountManager()
                    .unregisterDeviceForNotifications()
                    .andThen(clearLocalData)
                    .onErrorResumeNext {
                        clearLocalData
                    }
        } ?: clearLocalData
    }

    /**
     * Residence subscriptions are disposed before that reference is dropped, and the old api
     * component's subscriptions before it is replaced. Once the fields are overwritten, App no
     * longer reaches those instances.
     */
    private fun synchronousClears() {
        // Emptying the shared cookie jar makes authenticated() return false until new cookies are
        // added.
        persistentCookieJar.clear()
        dvrData.clearAllData()
        prefs.clearAllData()

        residenceComponent?.apply {
            sessionSubscriptions?.dispose()
        }

        // With both fields null, getBestComponent falls back to the api component and hasSession
        // returns false.
        residenceComponent = null
        userComponent = null

        apiComponent.sessionSubscriptions.dispose()
        // The new api component wraps the now-empty cookie jar.
        apiComponent = standardApiComponent()

        // Removes the app's cache directory and everything beneath it.
        cacheDir.deleteRecursively()
    }

    // endregion
    // =====================================================================================
    // region :: Constant
    // =====================================================================================
    companion object {
        /**
         * Name of the shared-preferences file that holds a pending Firebase token.
         */
        const val FIREBASE_ID_CHANGE_PREFS = "firebase_change_prefs"
        /**
         * Key set by onFirebaseIdChanged and removed only after a successful server registration.
         */
        const val FIREBASE_ID_CHANGE_PREFS_KEY_UNREGISTERED = "unregistered_firebase_token"
    }
    // endregion
}
