/*
 * Declares the account contract in RxJava types: one-shot results come back as Single, value-less
 * side effects as Completable, and user or camera data that may emit more than once as Observable.
 * It extends InvalidationBus, so every implementer must also meet that contract. The associate
 * methods take a token or query string plus a String-to-String map, the same shape returned by
 * authHandshake and getAssociatedAccountHeaders.
 */
package com.branetra.streety.api.contract.account

import com.branetra.streety.api.backend.InvalidationBus
import com.branetra.streety.api.contract.account.data.AssociatedAccountType
import com.branetra.streety.api.contract.account.data.DvrAccess
import com.branetra.streety.api.contract.account.data.ReferralCode
import com.branetra.streety.api.contract.account.data.User
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.sharedcameras.data.ArloCamera
import com.branetra.streety.api.contract.sharedcameras.data.BranetraCamera
import com.branetra.streety.api.contract.branetra.SplatBranetraCamera
import com.branetra.streety.api.contract.branetra.BranetraSystem
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File

interface AccountManager : InvalidationBus {

    fun authHandshake(): Single<Map<String, String>>

    /**
     * Each returned provider's type can be compared with the IdentityProvider constants.
     */
    fun getIdps(): Single<List<IdentityProvider>>
    fun associateWithGoogle(idToken: String, headers: Map<String, String>): Completable
    fun associateWithFacebook(accessToken: String, headers: Map<String, String>): Completable
    fun associateWithAccountKit(accessToken: String, headers: Map<String, String>): Completable
    fun associateWithArlo(queryParams: String, headers: Map<String, String>): Completable

    fun getAssociatedAccountHeaders(accountType: AssociatedAccountType): Single<Map<String, String>>
    /**
     * String-keyed overload of the call above, for callers holding a raw type name.
     */
    fun getAssociatedAccountHeaders(accountType: String): Single<Map<String, String>>

    fun authenticateWithGoogle(idToken: String): Single<User>
    fun authenticateWithFacebook(accessToken: String): Single<User>
    fun authenticateWithAccountKit(accessToken: String): Single<User>

    /**
     * Both arguments default to null, so callers can pass only the field they change; overrides
     * cannot redeclare these defaults, so they hold for every implementation.
     */
    fun updateUserDetails(email: String? = null, fullName: String? = null): Single<User>
    fun updateReferral(referralCode: ReferralCode): Completable

    /**
     * Returns Observable rather than Single, so callers must not assume exactly one User.
     */
    fun uploadAvatar(avatar: File): Observable<User>

    fun addResidence(streetAddress: String, latitude: Double, longitude: Double, panelId: Long):
            Observable<User>

    /**
     * Synchronous and nullable, unlike currentUser, so callers must handle a null id.
     */
    fun currentUserId(): String?
    fun currentUser(): Observable<User>

    fun user(selfResidenceId: String, neighborResidenceId: String): Observable<UserResidence>
    fun getBranetraSystems(): Observable<List<BranetraSystem>>
    fun getSplatCameras(panelId: Long): Observable<List<SplatBranetraCamera>>
    fun getOwnedCameras(selfResidenceId: String): Observable<List<BranetraCamera>>
    fun getDvrAccess(selfResidenceId: String, dvrServiceId: String): Single<DvrAccess>
    fun getOwnedArloCameras(resId: String): Single<List<ArloCamera>>

    fun registerDeviceForNotifications(firebaseToken: String): Completable
    /**
     * Takes no token, unlike registration.
     */
    fun unregisterDeviceForNotifications(): Completable
}
