/*
 * Covers two small data helpers and the preferences store. LazyDelegationValidator runs its check
 * on first read and keeps the result. The three comparators decide equality from one chosen field,
 * from several chosen fields, or from the whole object. Prefs values are read back through a
 * second instance over the same application, and AppModule.firebaseCode turns the stored referral
 * user id into a ReferralCode.
 */
package com.branetra.streety.data

import com.branetra.streety.App
import com.branetra.streety.api.contract.account.data.ReferralCode
import com.branetra.streety.injection.AppModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataTest {
    /**
     * A data class, so copy and equals give the comparators values that differ in exactly one
     * field.
     */
    private data class Cam(val id: String, val name: String?, val shared: Boolean)

    @Test fun validatorChecksOnceOnFirstReadAndComparatorsCompareTheChosenFields() {
        var checks = 0
        /**
         * The counter shows the check does not run at construction and runs only once across two
         * reads of isValid.
         */
        val validator = LazyDelegationValidator("ann@example.com") { checks++; "@" in it }
        assertEquals(0, checks)
        assertTrue(validator.isValid && validator.isValid)
        assertEquals(1, checks)
        assertFalse(LazyDelegationValidator("no-at") { "@" in it }.isValid)

        val a = Cam("c1", "Porch", true)
        assertTrue(FieldComparator<Cam> { it.id }(a, a.copy(name = "Gate")))
        /**
         * Two null names compare equal even though the ids differ, because only the chosen field
         * counts.
         */
        assertTrue(FieldComparator<Cam> { it.name }(a.copy(name = null), a.copy(id = "c2", name = null)))
        assertTrue(MultiFieldComparator<Cam>({ it.id }, { it.name })(a, a.copy(shared = false)))
        assertFalse(MultiFieldComparator<Cam>({ it.id }, { it.name })(a, a.copy(name = "Gate")))
        /**
         * A copy matches, while a change in any single field makes the objects unequal.
         */
        assertTrue(ObjectComparator<Cam>()(a, a.copy()))
        assertFalse(ObjectComparator<Cam>()(a, a.copy(shared = false)))
    }

    @Test fun prefsKeepTheirValuesFeedTheReferralCodeAndClearTogether() {
        val app = RuntimeEnvironment.getApplication() as App
        val prefs = Prefs(app)
        // Fresh storage: introducedNeighbors is false and, with no referral id, firebaseCode gives
        // None.
        assertFalse(prefs.introducedNeighbors)
        assertEquals(ReferralCode.None, AppModule(app).firebaseCode(prefs))

        prefs.introducedNeighbors = true
        prefs.referralUserId = "u9"
        prefs.invitationSkipCount = 2
        // A new Prefs over the same app sees the written values, so they are stored outside the
        // instance.
        val reopened = Prefs(app)
        assertEquals(Triple(true, "u9", 2), Triple(reopened.introducedNeighbors, reopened.referralUserId, reopened.invitationSkipCount))
        assertEquals(ReferralCode.FirebaseLink("u9"), AppModule(app).firebaseCode(reopened))

        reopened.referralUserId = null
        // The id was cleared through reopened but is read through prefs, which shows that both
        // instances share storage.
        assertEquals(ReferralCode.None, AppModule(app).firebaseCode(prefs))
        // clearAllData on one instance resets every field seen by the other to false, null and 0.
        prefs.clearAllData()
        assertEquals(Triple(false, null, 0), Triple(reopened.introducedNeighbors, reopened.referralUserId, reopened.invitationSkipCount))
    }
}
