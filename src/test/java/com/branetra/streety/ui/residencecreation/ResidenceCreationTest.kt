/*
 * Exercises residence creation outside its activity. It covers three things:
 * GeoCodeAddressTransformer against a shadowed platform Geocoder and a Places client;
 * ResidenceCreationReducer wired to its real transformers over proxy AccountManager and
 * AnalyticsManager instances built by fake; and hiding a ProgressDialog right after showing it on
 * a bare FragmentActivity. GeocoderStandIn replaces Geocoder for every test in the class, and its
 * static error decides whether lookups throw or find nothing, so places() resets it. The reducer
 * test walks the pages by sending Interaction values and reading UiModel emissions, polling with
 * idleUntil where requests finish asynchronously.
 */
package com.branetra.streety.ui.residencecreation

import android.app.Application
import android.location.Address
import android.location.Geocoder
import android.os.Looper
import android.support.v4.app.FragmentActivity
import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.api.contract.account.data.AssociatedAccountType
import com.branetra.streety.api.contract.account.data.GeoLocation
import com.branetra.streety.api.contract.account.data.ReferralCode
import com.branetra.streety.api.contract.account.data.User
import com.branetra.streety.api.contract.branetra.BranetraSystem
import com.branetra.streety.data.AnalyticsManager
import com.branetra.streety.data.Prefs
import com.branetra.streety.ui.fake
import com.branetra.streety.ui.idleUntil
import com.branetra.streety.ui.profile.ProfileImage
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemLoadTransformer
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemSelectItem
import com.branetra.streety.ui.residencecreation.ResidenceCreationActivity.Interaction
import com.branetra.streety.ui.residencecreation.ResidenceCreationActivity.UiModel
import com.branetra.streety.ui.residencecreation.ResidenceCreationActivity.UiModel.Step
import com.branetra.streety.ui.shared.dialog.ProgressDialog
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [GeocoderStandIn::class])
class ResidenceCreationTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * A system with GeoLocation.NONE, so the reducer has to geocode its address; its id 42
     * reappears in the addResidence arguments.
     */
    private val system = BranetraSystem(42L, "1 Elm St", "Springfield", "OR", null, null, "UTC", null, GeoLocation.NONE, "a@b.c")
    private val user = User("u1", email = "ann@x", name = "Ann",
        identities = listOf(AssociatedAccountType("branetraPing", "ann@x")))

    @Before fun places() {
        // Places must be initialised before geoCoder() calls createClient.
        Places.initialize(app, "key")
        // error lives in a companion object shared by all tests, so a value set by an earlier test
        // is cleared here.
        GeocoderStandIn.error = null
    }

    /**
     * Each call builds a new transformer with its own Places client.
     */
    private fun geoCoder() = GeoCodeAddressTransformer(app, Places.createClient(app))

    /**
     * Address lookup for a system without a location. An unreachable geocoder and a geocoder that
     * finds nothing (then Places, whose stand-in fails) both end as a Failure naming the address,
     * and the stream keeps serving later addresses.
     */
    @Test fun geoCodeFailuresAreReportedPerAddress() {
        val addresses = PublishSubject.create<String>()
        // compose applies the transformer to the address stream, and test() records every Status
        // it emits.
        val statuses = addresses.compose(geoCoder()).test()
        GeocoderStandIn.error = IOException("geocoder unreachable")
        addresses.onNext("1 Elm St")
        // The first address yields InFlight and then a Failure, which makes two values.
        idleUntil("geocoder failure") { statuses.valueCount() == 2 }
        GeocoderStandIn.error = null
        // With error cleared the geocoder returns an empty list and the lookup moves on to Places,
        // which also fails; only one more status, the Failure, is awaited.
        addresses.onNext("2 Oak St")
        idleUntil("places failure") { statuses.valueCount() == 3 }

        assertEquals(GeoCodeAddressTransformer.Status.InFlight, statuses.values()[0])
        val failures = statuses.values().drop(1).map { it as GeoCodeAddressTransformer.Status.Failure }
        assertEquals(listOf("1 Elm St", "2 Oak St"), failures.map { it.request })
        assertEquals("geocoder unreachable", failures[0].error.message)
        // The stream is still open after two failures, so failures are emitted as values rather
        // than ending it.
        statuses.assertNotTerminated()
    }

    /**
     * Referral, system, name, photo and pin pages, then the request chain: a failed referral upload
     * moves on, a failed name update waits for a retry, and the residence is created at the pin.
     */
    @Test fun residenceIsCreatedThroughEveryStep() {
        // Counts updateUserDetails calls so that only the first one fails.
        var nameUpdates = 0
        val added = mutableListOf<List<Any?>>()
        // Only these AccountManager methods may be called; any other call throws
        // UnsupportedOperationException and fails the test.
        val accounts = fake<AccountManager>(
            "getBranetraSystems" to { _ -> Observable.just(listOf(system)) },
            "getSplatCameras" to { _ -> Observable.just(emptyList<Any>()) },
            "updateReferral" to { _ -> Completable.error(IOException("referral down")) },
            "updateUserDetails" to { _ ->
                if (nameUpdates++ == 0) Single.error<User>(IOException("offline")) else Single.just(user.copy(name = "Bob"))
            },
            "uploadAvatar" to { _ -> Observable.just(user) },
            "addResidence" to { args -> added += args.toList(); Observable.just(user) })
        // Records the id each signUp call passes.
        val signUps = mutableListOf<String>()
        val analytics = fake<AnalyticsManager>(
            "signUp" to { args -> signUps += args[0] as String; Unit },
            "setSuperProperties" to { _ -> Unit }, "setPeopleProperties" to { _ -> Unit }, "trackEvent" to { _ -> Unit })
        // Holds the user from the start, so the name page offers the current name.
        val users = BehaviorSubject.createDefault(user)
        val reducer = ResidenceCreationReducer(users, BranetraSystemLoadTransformer(accounts, users),
            SplatCamCountTransformer(accounts), ReferralCodeUploadTransformer(accounts, Prefs(app)),
            UserNameUpdateTransformer(accounts, users), UserImageUploadTransformer(accounts),
            ResidenceCreationTransformer(accounts), geoCoder(), analytics, ReferralCode.None)
        val models = reducer.modelUpdates().test()
        fun latest() = models.values().last()

        // Loading ends once the system list has arrived.
        idleUntil("systems") { latest() != UiModel.Loading }
        assertEquals(UiModel.ReferralCodePage(ReferralCode.None), latest())
        // Submitting the badge code moves straight to system selection; the referral upload only
        // happens in the request chain after the pin.
        reducer(Interaction.ReferralSubmission(ReferralCode.BadgeCode("B1")))
        // cameraCount is 0 because getSplatCameras answers an empty list.
        val item = BranetraSystemSelectItem(system, cameraCount = 0)
        assertEquals(UiModel.SystemSelectPage(listOf(item)), latest())
        reducer(Interaction.SystemSelected(item))
        assertEquals(UiModel.UsernamePage("Ann"), latest())
        reducer(Interaction.NameSubmission("Bob"))
        assertEquals(UiModel.PhotoPage(null), latest())
        reducer(Interaction.PhotoSelected(ProfileImage.ByFile(File(app.cacheDir, "me.jpg"))))
        // the system's address could not be geocoded, so the pin page has no system location
        assertEquals(UiModel.PinPlacementPage(null, null), latest())

        // Counts the models emitted before the pin so the request chain can be compared on its
        // own.
        val pinCount = models.valueCount()
        reducer(Interaction.LocationSelected(LatLng(47.0, -122.0)))
        // The failed referral upload is passed over, but the first updateUserDetails error stops
        // the chain at USER_PUT.
        idleUntil("name update failure") { latest() is UiModel.NetworkRequestFailed }
        // The retry resends the name update, which succeeds this time, and the chain goes on to
        // the image and residence steps.
        reducer(Interaction.RetryFailedRequest)
        idleUntil("done") { latest() == UiModel.Done }

        // REFERRAL_PUT appears only as InFlight although it failed, so its failure emits no
        // NetworkRequestFailed.
        assertEquals(listOf(UiModel.NetworkRequestInFlight(Step.REFERRAL_PUT), UiModel.NetworkRequestInFlight(Step.USER_PUT),
            UiModel.NetworkRequestFailed(Step.USER_PUT), UiModel.NetworkRequestInFlight(Step.USER_PUT),
            UiModel.NetworkRequestInFlight(Step.IMAGE_PUT), UiModel.NetworkRequestInFlight(Step.RESIDENCE_CREATION), UiModel.Done),
            models.values().drop(pinCount))
        // One addResidence call, with the system's street, city and state joined by commas, the
        // pin's latitude and longitude, and the system id.
        assertEquals(listOf(listOf("1 Elm St, Springfield, OR", 47.0, -122.0, 42L)), added)
        // signUp was called once, with the user's id.
        assertEquals(listOf("u1"), signUps)
        // Neither failed request reached the model stream as an error.
        assertTrue(models.errors().isEmpty())
    }

    /** A page that follows Loading at once hides the loading dialog before its show has run. */
    @Test fun theLoadingDialogHiddenRightAfterShowingIsNotLeftOnScreen() {
        // Only the activity's fragment manager is used, so a bare FragmentActivity is enough.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val loadingDialog = ProgressDialog.newInstance()
        // Show and hide run back to back, before the looper has run the pending show.
        loadingDialog.showDialog(activity.supportFragmentManager, "Loading")
        loadingDialog.hideDialog()
        // Running the pending transactions must not leave the dialog added under its tag.
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(activity.supportFragmentManager.findFragmentByTag("Loading"))
    }
}

/**
 * The platform geocoder as a device without a geocoding backend has it: it finds nothing, or, with
 * [error] set, is unreachable. (Robolectric's own geocoder waits 15 s for a backend on SDK 35.)
 */
@Implements(Geocoder::class)
class GeocoderStandIn {
    /**
     * Throws error when it is set; otherwise it returns an empty list whatever the name and
     * maxResults, so a lookup never finds an address.
     */
    @Implementation
    fun getFromLocationName(name: String, maxResults: Int): List<Address> = error?.let { throw it } ?: emptyList()

    /**
     * Static state shared by every instance and test; places() clears it before each test.
     */
    companion object { var error: IOException? = null }
}
