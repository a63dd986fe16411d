/*
 * A plain class rather than a data class, so equality is by identity.
 */
package com.branetra.streety.ui.profile.view.data

class ProfileAddNeighborsItem
