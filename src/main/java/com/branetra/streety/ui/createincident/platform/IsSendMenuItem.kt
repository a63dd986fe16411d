/*
 * Passes only menu clicks whose item id is the form's send item; clicks on all other menu items
 * are dropped.
 */
package com.branetra.streety.ui.createincident.platform

import android.view.MenuItem

import com.branetra.streety.R

import io.reactivex.functions.Predicate

internal object IsSendMenuItem : Predicate<MenuItem> {
    override fun test(menuItem: MenuItem): Boolean =
        menuItem.itemId == R.id.create_incident_form_send
}
