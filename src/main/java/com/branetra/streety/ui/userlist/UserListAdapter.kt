/*
 * Dagger qualifier for the user list's DelegateListAdapter binding, kept at runtime.
 */
package com.branetra.streety.ui.userlist

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class UserListAdapter
