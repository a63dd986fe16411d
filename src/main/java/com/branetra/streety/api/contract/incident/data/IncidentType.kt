/*
 * Incident kinds, each with a short label; get maps a stored ordinal back to its constant.
 */
package com.branetra.streety.api.contract.incident.data

/**
 * Representation of the various incident types
 */
enum class IncidentType(val pretty: String) {
	VANDALISM("vandalism"),
	THEFT_OR_MISSING_ITEM("theft"),
	LOST_PET("missingPet"),
	MISSING_PERSON("missingChild"),
	EMERGENCY("emergency"),
	OTHER("other"),
	UNKNOWN("unknown");

	companion object {
		/**
		 * An ordinal outside 0..6 throws an index exception.
		 */
		fun get(ordinal: Int) = values()[ordinal]
	}
}
