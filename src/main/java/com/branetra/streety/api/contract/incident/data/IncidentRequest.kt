/*
 * Holds an incident report and converts it to and from a PersistableBundle. The type is stored as
 * its enum ordinal, the video range as two epoch-second longs, and the media file as its absolute
 * path. Reading it back rebuilds the times in the system default zone, so the original zone and
 * any sub-second part are lost.
 */
package com.branetra.streety.api.contract.incident.data

import android.os.Parcelable
import android.os.PersistableBundle
import java.io.File
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId

/**
 * Incident Request
 */
@Parcelize
data class IncidentRequest(
	val type: IncidentType,
	val message: String,
	val targetNeighborIds: Set<String>,
	val videoTimeRange: TimeRange?,
	val mediaPath: File? = null
) : Parcelable {

	fun toPersistableBundle(): PersistableBundle {
		return PersistableBundle().apply {
			videoTimeRange?.let {
				// Stored as [start, end], for example [1000, 2000], which is read back by index on
				// the lines below.
				putLongArray(RANGE, longArrayOf(it.startTime.toEpochSecond(), it.endTime.toEpochSecond()))
			}
			mediaPath?.let {
				putString(PATH, it.absolutePath)
			}
			// The ordinal ties stored bundles to the enum's declaration order, and
			// IncidentType.get reverses it.
			putInt(TYPE, type.ordinal)
			putString(MESSAGE, message)
			putStringArray(NEIGHBORS, targetNeighborIds.toTypedArray())
		}
	}

	companion object {

		private const val RANGE = "timeRange"
		private const val PATH = "mediaPath"
		private const val TYPE = "type"
		private const val MESSAGE = "message"
		private const val NEIGHBORS = "targetNeighborIds"

		fun fromPersistableBundle(bundle: PersistableBundle) : IncidentRequest {
			val range : TimeRange?
			if(bundle.containsKey(RANGE)) {
				val start = bundle.getLongArray(RANGE)!![0]
				val end = bundle.getLongArray(RANGE)!![1]
				range = TimeRange(Instant.ofEpochSecond(start).atZone(ZoneId.systemDefault()), Instant.ofEpochSecond(end).atZone(ZoneId.systemDefault()))
			} else {
				range = null
			}
			val filePath = if(bundle.containsKey(PATH)) File(bundle.getString(PATH)) else null
			val type = IncidentType.get(bundle.getInt(TYPE))
			// Message and neighbors are always written, so these checks fail only for bundles not
			// built by toPersistableBundle.
			val message = bundle.getString(MESSAGE)!!
			val tmids = bundle.getStringArray(NEIGHBORS)!!.toSet()
			return IncidentRequest(type, message, tmids, range, filePath)
		}

	}
}
