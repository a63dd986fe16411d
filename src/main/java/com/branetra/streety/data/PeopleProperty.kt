/*
 * Enumerates the per-user profile property names, each constant carrying the exact text sent as
 * its value under the MixPanelProperty contract. The constants cover identity, registration,
 * neighbor, introduction, invite, camera, incident and comment data.
 */
package com.branetra.streety.data

enum class PeopleProperty(override val value: String) : MixPanelProperty {
    /**
     * The backslash escapes Kotlin's string template, so the stored text is literally "$name";
     * "$email" and "$created" below are escaped the same way.
     */
    NAME("\$name"),
    EMAIL("\$email"),
    REGISTRATION_METHOD("Registration Method"),
    REGISTRATION_DATE("\$created"),
    PANEL_ID("Panel ID"),
    INVITE_CODE("Invite Code"),
    HAS_PHOTO("Has Photo"),
    HAS_NEIGHBOR("Has Neighbor"),
    NEIGHBOR_COUNT("# of Neighbors"),
    FIRST_LOGIN("First Login"),
    FIRST_INTRODUCTION("First Introduction"),
    LAST_INTRODUCTION("Last Introduction"),
    INTRODUCTION_COUNT("# of Introductions"),
    FIRST_INVITE_SENT("First Invite Sent"),
    LAST_INVITE_SENT("Last Invite Sent"),
    INVITE_COUNT("# of Invites"),
    REFERRER_ID("Referrer ID"),
    CAMERA_SHARED_COUNT("# of Shared Cameras"),
    CAMERA_SHARED_TOTAL("Total # of Cameras Shared"),
    INCIDENT_CREATED_COUNT("# of Incidents Created"),
    COMMENT_COUNT("# of Comments"),
    WHITELISTED_CAMERA_COUNT("# of Whitelisted Cameras"),
    CAMERA_TOTAL("Total # of Cameras")
}
