package com.branetra.streety.api.contract.account

/**
 * Contract for stored invitation and referral values, with a full reset.
 */
interface StreetWatchApiPrefs {
  var invitationSkipCount: Int
  var introducedNeighbors: Boolean
  var referralUserId: String?

  fun clearAllData()
}
