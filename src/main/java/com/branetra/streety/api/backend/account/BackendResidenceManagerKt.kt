package com.branetra.streety.api.backend.account

import com.branetra.streety.api.contract.account.data.Residence

// Returns a copy of the list with the residence matching residenceId swapped for the given one.
internal fun List<Residence>.replace(residenceId: String, residence: Residence): List<Residence> =
    buildList {
      // Keeps order and size; every entry with a matching id is replaced, and if none match the
      // copy equals the original.
      this@replace.forEach {
        if (it.residenceId == residenceId) {
          add(residence)
        } else {
          add(it)
        }
      }
    }
