/*
 * Shared fields of an incident response: its id, creation time and user residence.
 */
package com.branetra.streety.api.contract.incident.data

import com.branetra.streety.api.contract.account.data.UserResidence
import org.threeten.bp.ZonedDateTime

interface IncidentResponse {

	val id: String
	val creationTime: ZonedDateTime
	val userResidence: UserResidence
}
