/*
 * Models analytics events as subclasses that each fix a name string in key and carry a properties
 * map keyed by EventProperty constants. Events with their own enum restrict their maps to those
 * keys, while the others accept any EventProperty. Because key is declared in each class body,
 * data-class equality, hashing and toString consider only properties.
 */
package com.branetra.streety.data

abstract class StreetyEvent {
    abstract val key: String
    /**
     * The out projection lets subclasses narrow the key type to their own enum, for example
     * Map<LoginProperty, Any>.
     */
    abstract val properties: Map<out EventProperty, Any>

    /**
     * An empty map by default, so the event can be built with no properties.
     */
    data class SignUp(override val properties: Map<EventProperty, Any> = mapOf()) : StreetyEvent() {
        override val key = "Sign Up"
    }

    /**
     * There is no default map, so a caller must pass the properties, for example
     * mapOf(LoginProperty.METHOD to "email").
     */
    data class Login(override val properties: Map<LoginProperty, Any>) : StreetyEvent() {
        override val key = "Log In"

        enum class LoginProperty(override val value: String) : EventProperty {
            METHOD("Method")
        }
    }

    data class AcceptedIntroduction(override val properties: Map<IntroductionProperty, Any>) : StreetyEvent() {
        override val key = "Accept Introduction"

        enum class IntroductionProperty(override val value: String) : EventProperty {
            SENDER_ID("Sender User ID"),
            DATE_SENT("Introduction Recieved")
        }
    }

    /**
     * This class keeps the out projection, so it accepts maps keyed by any EventProperty subtype.
     */
    data class SendInvitation(override val properties: Map<out EventProperty, Any> = mapOf()) : StreetyEvent() {
        override val key = "Send Invitation"
    }

    data class AcceptInvitation(override val properties: Map<out EventProperty, Any> = mapOf()) : StreetyEvent() {
        override val key = "Accept Invitation"
    }

    data class ShareCamera(override val properties: Map<ShareCameraProperty, Any>) : StreetyEvent() {
        override val key = "Share Camera"

        enum class ShareCameraProperty(override val value: String) : EventProperty {
            CAMERA_NAME("Camera Name"),
            CAMERA_TYPE("Camera Type")
        }
    }

    /**
     * Each CreateIncidentProperty value names one attribute of a created incident, such as its
     * recipient count or whether media was uploaded.
     */
    data class CreateIncident(override val properties: Map<CreateIncidentProperty, Any>) : StreetyEvent() {
        override val key = "Create Incident"

        enum class CreateIncidentProperty(override val value: String) : EventProperty {
            INCIDENT_DESCRIPTION("Incident Description"),
            INCIDENT_CATEGORY("Incident Category"),
            RECIPIENT_COUNT("# of Recipients"),
            REQUESTED_CAMERA_ACCESS("Request Camera Access"),
            TIME_PERIOD("Time Period"),
            MEDIA_UPLOADED("Media Uploaded")
        }
    }

    data class Comment(override val properties: Map<CommentProperty, Any>) : StreetyEvent() {
        override val key = "Comment"

        enum class CommentProperty(override val value: String) : EventProperty {
            MEDIA_UPLOADED("Media Uploaded")
        }
    }
}
