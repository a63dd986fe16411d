/*
 * Stateless singleton with no fields; every reference is the same instance.
 */
package com.branetra.streety.ui.profile.view.data

object ProfileLoadingItem
