/*
 * Carries a comment, an optional file and an incident id, and round-trips them through a
 * PersistableBundle with the file stored as its absolute path.
 */
package com.branetra.streety.api.contract.incident.data

import android.os.Parcelable
import android.os.PersistableBundle
import java.io.File
import kotlinx.android.parcel.Parcelize

@Parcelize
data class IncidentResponseRequest(val comment: String, val file: File?, val incidentId: String) :
    Parcelable {

  companion object {

    const val COMMENT = "comment"
    const val PATH = "file"
    const val INCIDENT_ID = "incidentId"

    fun fromPersistableBundle(bundle: PersistableBundle): IncidentResponseRequest {
      val comment = bundle.getString(COMMENT)
      // The path key exists only when a file was set, so its absence maps back to a null file.
      val filePath = if (bundle.containsKey(PATH)) File(bundle.getString(PATH)) else null
      val incidentId = bundle.getString(INCIDENT_ID)
      // Comment and id are always written, so these checks fail only for bundles built elsewhere.
      return IncidentResponseRequest(comment!!, filePath, incidentId!!)
    }

  }

  fun toPersistableBundle(): PersistableBundle {
    return PersistableBundle().apply {
      putString(COMMENT, comment)
      this@IncidentResponseRequest.file?.let {
        putString(PATH, it.absolutePath)
      }
      putString(INCIDENT_ID, incidentId)
    }
  }
}
