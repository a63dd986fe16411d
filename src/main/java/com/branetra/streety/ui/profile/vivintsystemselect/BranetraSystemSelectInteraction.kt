/*
 * User actions the fragment sends to the reducer; the retry button sends Retry.
 */
package com.branetra.streety.ui.profile.vivintsystemselect

sealed class BranetraSystemSelectInteraction {

    object Retry : BranetraSystemSelectInteraction()
}
