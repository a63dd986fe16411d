/*
 * menuAction runs an action and then returns true, marking the menu item as handled. inflate adds
 * several menu resources in the order given.
 */
package com.branetra.streety.extensions

import android.content.Context
import android.support.annotation.MenuRes
import android.view.Menu
import android.view.MenuInflater

inline fun menuAction(crossinline action: () -> Unit): Boolean {
    action()
    return true
}

inline fun Menu.inflate(context: Context, @MenuRes vararg menuItems: Int) {
    val inflater = MenuInflater(context)
    menuItems.forEach { item -> inflater.inflate(item, this) }
}
