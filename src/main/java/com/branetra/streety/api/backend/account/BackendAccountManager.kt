/*
 * Implements the account contract on top of the StreetWatch backend: each method gets an API
 * instance from the factory, calls one endpoint and maps the wire models into app models.
 * User-returning streams pass through updateCachedUser, which stores the latest emitted user so
 * currentUserId can answer without a request. Some streams are joined to the invalidation bus
 * through keepUpWithChanges, so calling invalidate lets their subscribers follow changes. The
 * sign-in calls chain into currentUser, so a successful login also fills the cached user.
 */
package com.branetra.streety.api.backend.account

import android.content.Context
import android.os.Build
import com.branetra.auth.util.AuthHeaderUtil
import com.branetra.streety.api.backend.InvalidationBus
import com.branetra.streety.api.backend.data.AccountKitLoginBody
import com.branetra.streety.api.backend.data.FacebookLoginBody
import com.branetra.streety.api.backend.data.GoogleLoginBody
import com.branetra.streety.api.backend.data.Location
import com.branetra.streety.api.backend.data.RegisterDeviceForUserBody
import com.branetra.streety.api.backend.data.ResidenceDetailsRequest
import com.branetra.streety.api.backend.data.UserWrapper
import com.branetra.streety.api.backend.data.toAppArloCamera
import com.branetra.streety.api.backend.data.toAppDvrAccess
import com.branetra.streety.api.backend.data.toAppUser
import com.branetra.streety.api.backend.data.toAppUserResidence
import com.branetra.streety.api.backend.data.toAppBranetraCamera
import com.branetra.streety.api.backend.data.toAppBranetraSystem
import com.branetra.streety.api.backend.data.toIdentityProvider
import com.branetra.streety.api.backend.network.StreetWatchAPI
import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.api.contract.account.IdentityProvider
import com.branetra.streety.api.contract.account.data.AssociatedAccountType
import com.branetra.streety.api.contract.account.data.DvrAccess
import com.branetra.streety.api.contract.account.data.ReferralCode
import com.branetra.streety.api.contract.account.data.User
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.sharedcameras.data.ArloCamera
import com.branetra.streety.api.contract.sharedcameras.data.BranetraCamera
import com.branetra.streety.api.contract.branetra.SplatBranetraCamera
import com.branetra.streety.api.contract.branetra.BranetraSystem
import com.branetra.streety.api.extension.rx.keepUpWithChanges
import com.branetra.streety.api.extension.uniqueDeviceId
import com.branetra.streety.api.injection.ApiScope
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.net.URLConnection
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.HttpException

/**
 * The class is also an InvalidationBus by forwarding to a private Impl, so callers holding it can
 * trigger or observe invalidations.
 */
@ApiScope
class BackendAccountManager @Inject constructor(
    val streetWatchAPI: StreetWatchAPI.Factory,
    val context: Context
) : AccountManager, InvalidationBus {
    /**
     * Written as a side effect by updateCachedUser and read by currentUserId; null until some user
     * stream emits, and never cleared here. There is no synchronization, so it holds whatever the
     * most recent emitting thread wrote.
     */
    private var user: User? = null
    private val invalidationBus = InvalidationBus.Impl()

    /**
     * keepUpWithChanges is applied before the mapping, so each emission tied to invalidations is
     * also converted and cached. A response without a user ends the stream with a
     * NullPointerException.
     */
    override fun currentUser(): Observable<User> {
        return streetWatchAPI.get()
            .getUser()
            .keepUpWithChanges(invalidations)
            .toAppUser()
            .updateCachedUser()
    }

    /**
     * Either argument may be null; both are placed into the backend User body as given.
     */
    override fun updateUserDetails(email: String?, fullName: String?): Single<User> {
        return streetWatchAPI.get()
            .updateUser(com.branetra.streety.api.backend.data.User(email = email, name = fullName))
            .toAppUser()
            .updateCachedUser()
    }

    /**
     * Reads only the cached user, so it is null until a user stream has emitted.
     */
    override fun currentUserId(): String? {
        return user?.id
    }

    override fun registerDeviceForNotifications(firebaseToken: String): Completable {
        // For example, SDK 30 with release "11" gives hardwareVersion "(30)11". The same token
        // fills both push token fields.
        val registration = RegisterDeviceForUserBody(
            hardwareVersion = "(${Build.VERSION.SDK_INT})${Build.VERSION.RELEASE}",
            userDeviceName = "${Build.MANUFACTURER} ${Build.BRAND} ${Build.MODEL}",
            vendorPushToken = firebaseToken,
            firebasePushToken = firebaseToken,
            deviceId = uniqueDeviceId(context).toString()
        )
        // The response body is dropped, so the Completable only reports whether the request
        // finished or failed.
        return streetWatchAPI.get().registerDevice(registration).ignoreElements()
    }

    override fun unregisterDeviceForNotifications(): Completable {
        // Uses the same device id as registration, so the backend can match the earlier
        // registration.
        return streetWatchAPI.get().unregisterDevice(uniqueDeviceId(context).toString()).ignoreElements()
    }

    /**
     * The www-authenticate header is required; if it is missing, the !! fails the Single with a
     * NullPointerException.
     */
    override fun authHandshake(): Single<Map<String, String>> {
        return streetWatchAPI.get()
            .authHandshake()
            .map { AuthHeaderUtil.parseAuthDetailsHeaderString(it.headers()["www-authenticate"]!!) }
    }

    /**
     * A missing idps list gives an empty list; otherwise the providers are sorted by name.
     */
    override fun getIdps(): Single<List<IdentityProvider>> {
        return streetWatchAPI.get()
            .getIdps()
            .map { it.idps?.map { it.toIdentityProvider() }?.sortedBy { it.name } ?: emptyList() }
    }

    /**
     * After login, only the first currentUser emission is taken, which also caches the user;
     * singleOrError fails if that stream completes with no emission.
     */
    override fun authenticateWithGoogle(idToken: String): Single<User> {
        return streetWatchAPI.get()
            .authenticateWithGoogle(GoogleLoginBody(idToken))
            .flatMap { currentUser().take(1) }
            .singleOrError()
    }

    /**
     * The state value comes from the headers returned by getAssociatedAccountHeaders; if it is
     * absent, null is passed.
     */
    override fun associateWithGoogle(idToken: String, headers: Map<String, String>): Completable {
        return streetWatchAPI.get()
            .associateWithGoogle(GoogleLoginBody(idToken), headers["state"])
    }

    override fun associateWithFacebook(accessToken: String, headers: Map<String, String>): Completable {
        return streetWatchAPI.get()
            .associateWithFacebook(FacebookLoginBody(accessToken), headers["state"])
    }

    override fun authenticateWithFacebook(accessToken: String): Single<User> {
        return streetWatchAPI.get()
            .authenticateWithFacebook(FacebookLoginBody(accessToken))
            .flatMap { currentUser().take(1) }
            .singleOrError()
    }

    override fun authenticateWithAccountKit(accessToken: String): Single<User> {
        return streetWatchAPI.get()
            .authenticateWithAccountKit(AccountKitLoginBody(accessToken))
            .flatMap { currentUser().take(1) }
            .singleOrError()
    }

    override fun associateWithAccountKit(accessToken: String, headers: Map<String, String>): Completable {
        return streetWatchAPI.get()
            .associateWithAccountKit(AccountKitLoginBody(accessToken), headers["state"])
    }

    /**
     * For example, "code=abc&x=1" becomes {code=abc, x=1}, while "a=b=c" splits into three parts
     * and is dropped. Values are not URL-decoded, and for a repeated key the last pair wins.
     */
    override fun associateWithArlo(queryParams: String, headers: Map<String, String>): Completable {
        // Turn the "key=value" pairs of the query into a map, skipping malformed pairs
        val splitQuery = queryParams.split('&')
        val map = mutableMapOf<String, String>()
        for (pairString in splitQuery) {
            val pair = pairString.split('=')
            if (pair.size == 2) map[pair[0]] = pair[1]
        }
        // A state header replaces any state key taken from the query.
        if (headers["state"] != null) {
            map["state"] = headers["state"]!!
        }
        return streetWatchAPI.get().associateWithArlo(map)
    }

    /**
     * A response without dvrAccess fails the Single through the !!.
     */
    override fun getDvrAccess(selfResidenceId: String, dvrServiceId: String): Single<DvrAccess> {
        return streetWatchAPI.get()
            .playbackAccess(selfResidenceId, dvrServiceId)
            .map { it.dvrAccess!!.toAppDvrAccess() }
    }

    /**
     * Same path as the String overload, using the enum's typeName; a null headers field fails with
     * a NullPointerException.
     */
    override fun getAssociatedAccountHeaders(accountType: AssociatedAccountType): Single<Map<String, String>> {
        return streetWatchAPI.get()
            .getAssociationHeaders(accountType.typeName)
            .map { rawHeaders -> AuthHeaderUtil.parseAuthDetailsHeaderString(rawHeaders.headers!!) }
    }

    override fun getAssociatedAccountHeaders(accountType: String): Single<Map<String, String>> {
        return streetWatchAPI.get()
            .getAssociationHeaders(accountType)
            .map { rawHeaders -> AuthHeaderUtil.parseAuthDetailsHeaderString(rawHeaders.headers!!) }
    }

    /**
     * BadgeCode sends its code and FirebaseLink sends its userId. None throws as soon as this
     * method is called, not as an error inside the returned Completable.
     */
    override fun updateReferral(referralCode: ReferralCode): Completable {
        val api = streetWatchAPI.get()
        return when (referralCode) {
            is ReferralCode.BadgeCode -> api.acceptReferral(referralCode.code)
            is ReferralCode.FirebaseLink -> api.acceptReferral(referralCode.userId)
            is ReferralCode.None -> throw IllegalArgumentException("Don't try to update with none")
        }
    }

    /**
     * The content type is guessed from the file extension, for example "me.png" gives image/png.
     * An unknown extension yields a null media type, and the file is sent as the multipart part
     * "image".
     */
    override fun uploadAvatar(avatar: File): Observable<User> {
        val fileMediaType = URLConnection.guessContentTypeFromName(avatar.name)?.let { MediaType.parse(it) }
        val fileRequestBody = RequestBody.create(fileMediaType, avatar)
        val filePart = MultipartBody.Part.createFormData("image", avatar.name, fileRequestBody)
        return streetWatchAPI.get()
            .postAvatar(filePart)
            .toAppUser()
            .updateCachedUser()
    }

    /**
     * A missing sharedCameras or ownedCameras gives an empty list. The invalidation tie-in is
     * applied after the mapping.
     */
    override fun getOwnedCameras(selfResidenceId: String): Observable<List<BranetraCamera>> {
        return streetWatchAPI.get()
            .getCameras(selfResidenceId)
            .map { (it.sharedCameras?.ownedCameras ?: emptyList()).map { it.toAppBranetraCamera() } }
            .keepUpWithChanges(invalidations)
    }
    /**
     * A one-shot Single that is not tied to invalidations; a missing list maps to empty.
     */
    override fun getOwnedArloCameras(resId: String): Single<List<ArloCamera>> {
        return streetWatchAPI.get()
                .getArloOwnedCameras(resId)
                .map { (it.arloCameras?.ownedCameras ?: emptyList()).map { it.toAppArloCamera() } }
    }
    /**
     * A response without neighbor errors the stream through the !!.
     */
    override fun user(selfResidenceId: String, neighborResidenceId: String): Observable<UserResidence> {
        return streetWatchAPI.get()
            .getNeighbor(selfResidenceId, neighborResidenceId)
            .keepUpWithChanges(invalidations)
            .map { it.neighbor!!.toAppUserResidence() }
    }

    /**
     * HTTP 404 or 403 is treated as having no systems and gives an empty list, while any other
     * error is thrown again and ends the stream.
     */
    override fun getBranetraSystems(): Observable<List<BranetraSystem>> {
        return streetWatchAPI.get()
            .getSystems()
            .map { it.systems?.map { it.toAppBranetraSystem() } ?: emptyList() }
                .onErrorReturn { t ->
                    if (t is HttpException && (t.code() == 404 || t.code() == 403)) {
                        return@onErrorReturn emptyList()
                    }
                    throw t
                }
    }

    /**
     * Passes the backend stream through without mapping or invalidation handling.
     */
    override fun getSplatCameras(panelId: Long): Observable<List<SplatBranetraCamera>> {
        return streetWatchAPI.get().getSplatCameras(panelId)
    }

    /**
     * After the residence is added, the result switches to currentUser, so the returned stream
     * keeps emitting and caching user updates on invalidation.
     */
    override fun addResidence(streetAddress: String, latitude: Double, longitude: Double, panelId: Long): Observable<User> {
        return streetWatchAPI.get()
            .addResidence(residenceDetail = ResidenceDetailsRequest(
                panelId = panelId,
                location = Location(
                    streetAddress = streetAddress,
                    latitude = latitude,
                    longitude = longitude
                )
            ))
            .flatMap { currentUser() }
    }

    /**
     * Shared by currentUser and the avatar and update calls; a null user becomes a
     * NullPointerException error.
     */
    private fun Observable<UserWrapper>.toAppUser() =
            map { it.user?.toAppUser() ?: throw NullPointerException("Updated user was missing from response.") }

    private fun Single<UserWrapper>.toAppUser() =
            map { it.user?.toAppUser() ?: throw NullPointerException("Updated user was missing from response.") }

    /**
     * Both overloads only record the emitted user, leaving the values in the stream unchanged.
     */
    private fun Observable<User>.updateCachedUser() = doOnNext { user = it }
    private fun Single<User>.updateCachedUser() = doOnSuccess { user = it }
    /**
     * Exposes the private bus stream that keepUpWithChanges listens to in this class.
     */
    override val invalidations: Observable<Unit>
        get() = invalidationBus.invalidations

    /**
     * Forwards to the private bus, so streams tied to invalidations in this class can refresh.
     */
    override fun invalidate() = invalidationBus.invalidate()
}
