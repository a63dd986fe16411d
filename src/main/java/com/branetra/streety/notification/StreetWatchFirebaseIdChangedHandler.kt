/*
 * Callback contract for reacting when the Firebase id changes; it receives the new id.
 */
package com.branetra.streety.notification

interface StreetWatchFirebaseIdChangedHandler
{
    fun onFirebaseIdChanged(firebaseId: String)
}
