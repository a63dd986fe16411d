/*
 * Checks that StreetySharer reports a link it cannot build as an error through its Observable
 * rather than throwing. A Robolectric activity and a fixed residence with a referral code supply
 * its inputs.
 */
package com.branetra.streety.util

import android.app.Activity
import com.branetra.streety.App
import com.branetra.streety.api.awaitOnMain
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.account.Address
import com.branetra.streety.api.contract.account.data.GeoLocation
import io.reactivex.Observable
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StreetySharerTest {
    @Test fun aLinkThatCannotBeBuiltFailsTheShareInsteadOfThrowing() {
        val app = RuntimeEnvironment.getApplication() as App
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val residence = UserResidence("u1", null, "Ann", null, true, "r1", false, Address("1 Main", GeoLocation(1.0, 2.0)), 500, false, true, referralCode = "REF42")
        // The checked-in link domain is a placeholder the link builder rejects.
        val result = StreetySharer(Observable.just(residence), app.analyticsManager).getStreetyShareIntent(activity).test().awaitOnMain()
        // Nothing may be emitted before the error.
        result.assertNoValues()
        // The single error's message must mention setDynamicLinkDomain, which ties the failure to
        // the link builder.
        assertTrue(result.errors().single().message!!.contains("setDynamicLinkDomain"))
    }
}
