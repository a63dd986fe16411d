/*
 * Computes the next residence-creation state from an interaction, the previous state and the
 * current user, then pushes it to a BehaviorSubject and returns it. Pages go from referral code to
 * system selection, username, photo and pin placement. Network stages then advance as success or
 * failure interactions arrive, with pendingRequest recording the stage in flight. A system without
 * a stored location is geocoded through the reducer's geoCodeRelay, and its result returns later
 * as a GeoCode interaction.
 */
package com.branetra.streety.ui.residencecreation

import com.google.android.gms.maps.model.LatLng
import com.branetra.streety.api.contract.account.data.GeoLocation
import com.branetra.streety.api.contract.account.data.ReferralCode
import com.branetra.streety.api.contract.account.data.User
import com.branetra.streety.data.AnalyticsManager
import com.branetra.streety.data.PeopleProperty
import com.branetra.streety.data.StreetyEvent
import com.branetra.streety.data.SuperProperty
import com.branetra.streety.ui.profile.ProfileImage
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemSelectItem

import io.reactivex.functions.Function3
import io.reactivex.subjects.BehaviorSubject

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

/**
 * subject receives every computed state, reducer is used only for its geoCodeRelay, and manager
 * receives analytics only after the final step succeeds.
 */
internal class ResidenceCreationScanFunction (
    private val subject: BehaviorSubject<ResidenceCreationReducer.State>,
    private val reducer: ResidenceCreationReducer,
    private val manager: AnalyticsManager
): Function3<ResidenceCreationReducer.Interaction, ResidenceCreationReducer.State, User, ResidenceCreationReducer.State> {
  /**
   * Each branch builds a copy of initialState, so fields not named in a branch carry over
   * unchanged.
   */
  override fun apply(interaction: ResidenceCreationReducer.Interaction, initialState: ResidenceCreationReducer.State, user: User): ResidenceCreationReducer.State {
    val state = when (interaction) {

      is ResidenceCreationReducer.Interaction.InitializeState -> {
        // The name falls back to an empty string. The image keeps its initial value unless the
        // user has an avatar URL, which is wrapped in ProfileImage.Url.
        initialState.copy(
            name = user.name ?: "",
            image = user.avatarImageUrl?.let { ProfileImage.Url(it)} ?: initialState.image
        )
      }

      is ResidenceCreationReducer.Interaction.SystemsLoaded -> {
        // Every branch below stores these items in loadedSystems, because a later referral
        // submission reads them to pick its next page.
        val systemSelectItems = interaction.systems.map { BranetraSystemSelectItem(system = it.system, cameraCount = it.camCount) }
        when {
          // A referral code of None shows the referral page first, whatever the system list holds.
          initialState.referralCode == ReferralCode.None -> {
            initialState.copy(
                loadedSystems = systemSelectItems,
                uiState = ResidenceCreationActivity.UiModel.ReferralCodePage(
                    currentCode = ReferralCode.None
                )
            )
          }
          // This branch is reached only when a referral code is already set. With no systems, the
          // system page is skipped.
          interaction.systems.isEmpty() -> {
            initialState.copy(
                loadedSystems = systemSelectItems,
                uiState = ResidenceCreationActivity.UiModel.UsernamePage(
                    currentName = initialState.name
                )
            )
          }
          else -> {
            initialState.copy(
                loadedSystems = systemSelectItems,
                uiState = ResidenceCreationActivity.UiModel.SystemSelectPage(systemSelectItems)
            )
          }
        }
      }

      is ResidenceCreationReducer.Interaction.Ui -> {
        when (interaction.interaction) {

          is ResidenceCreationActivity.Interaction.ReferralSubmission -> {
            when {
              // loadedSystems must already be set by SystemsLoaded, or !! throws. An empty list
              // skips the system page, as it does when systems load.
              initialState.loadedSystems!!.isEmpty() -> {
                initialState.copy(
                    uiState = ResidenceCreationActivity.UiModel.UsernamePage(currentName = initialState.name),
                    referralCode = interaction.interaction.code
                )
              }
              else -> {
                initialState.copy(
                    uiState = ResidenceCreationActivity.UiModel.SystemSelectPage(initialState.loadedSystems),
                    referralCode = interaction.interaction.code
                )
              }
            }
          }

          is ResidenceCreationActivity.Interaction.SystemSelected -> {
            // Without a known location the address is geocoded and the result arrives later
            val location = interaction.interaction.system?.let {
              // A stored location is used directly as the system's map position.
              if (it.system.location != GeoLocation.NONE) {
                LatLng(it.system.location.latitude, it.system.location.longitude)
              } else {
                // GeoCodeSuccess later fills in systemLocation, and GeoCodeFailure leaves it null.
                reducer.geoCodeRelay.accept(it.system.fullAddress())
                null
              }
            }

            // systemLocation is overwritten every time. Choosing a system with no stored location,
            // or a null system, therefore clears any earlier location.
            initialState.copy(
                system = interaction.interaction.system,
                uiState = ResidenceCreationActivity.UiModel.UsernamePage(currentName = initialState.name),
                systemLocation = location
            )
          }

          is ResidenceCreationActivity.Interaction.NameSubmission -> {
            // The photo page is pre-filled with the current image, which may be the avatar URL set
            // at initialization.
            initialState.copy(
                name = interaction.interaction.name,
                uiState = ResidenceCreationActivity.UiModel.PhotoPage(initialState.image)
            )
          }

          is ResidenceCreationActivity.Interaction.PhotoSelected -> {
            // The pin page gets the user's previous pin and the system location. Either may still
            // be null, for example while geocoding is pending.
            initialState.copy(
                image = interaction.interaction.image,
                uiState = ResidenceCreationActivity.UiModel.PinPlacementPage(
                    currentLocation = initialState.location,
                    systemLocation = initialState.systemLocation
                )
            )
          }

          is ResidenceCreationActivity.Interaction.LocationSelected -> {
            when {
              // A referral code puts REFERRAL_PUT before USER_PUT. pendingRequest mirrors the
              // in-flight step so a later failure knows which step broke.
              initialState.referralCode != ReferralCode.None -> {
                initialState.copy(
                    location = interaction.interaction.location,
                    uiState = ResidenceCreationActivity.UiModel.NetworkRequestInFlight(ResidenceCreationActivity.UiModel.Step.REFERRAL_PUT),
                    pendingRequest = ResidenceCreationActivity.UiModel.Step.REFERRAL_PUT
                )
              }
              else -> {
                initialState.copy(
                    location = interaction.interaction.location,
                    uiState = ResidenceCreationActivity.UiModel.NetworkRequestInFlight(ResidenceCreationActivity.UiModel.Step.USER_PUT),
                    pendingRequest = ResidenceCreationActivity.UiModel.Step.USER_PUT
                )
              }
            }
          }

          is ResidenceCreationActivity.Interaction.RetryFailedRequest -> {
            // The current page must be NetworkRequestFailed, or the cast throws
            // ClassCastException. The failed step is then reissued as in flight.
            val failedUi = initialState.uiState as ResidenceCreationActivity.UiModel.NetworkRequestFailed
            initialState.copy(
                uiState = ResidenceCreationActivity.UiModel.NetworkRequestInFlight(failedUi.step),
                pendingRequest = failedUi.step
            )
          }
        }

      }

      is ResidenceCreationReducer.Interaction.NetRequestSuccess -> {
        when (interaction.step) {
          // Each success moves to the next step. With a referral code and a file image, the steps
          // run REFERRAL_PUT, USER_PUT, IMAGE_PUT, RESIDENCE_CREATION, then Done. With no code and
          // a URL avatar, they run USER_PUT, RESIDENCE_CREATION, then Done.
          ResidenceCreationActivity.UiModel.Step.REFERRAL_PUT -> {
            initialState.copy(
                uiState = ResidenceCreationActivity.UiModel.NetworkRequestInFlight(ResidenceCreationActivity.UiModel.Step.USER_PUT),
                pendingRequest = ResidenceCreationActivity.UiModel.Step.USER_PUT
            )
          }
          ResidenceCreationActivity.UiModel.Step.USER_PUT -> {
            when {
              // Only a locally picked file is uploaded. URL and None images skip IMAGE_PUT.
              initialState.image is ProfileImage.ByFile -> {
                initialState.copy(
                    uiState = ResidenceCreationActivity.UiModel.NetworkRequestInFlight(ResidenceCreationActivity.UiModel.Step.IMAGE_PUT),
                    pendingRequest = ResidenceCreationActivity.UiModel.Step.IMAGE_PUT
                )
              }
              else -> {
                initialState.copy(
                    uiState = ResidenceCreationActivity.UiModel.NetworkRequestInFlight(ResidenceCreationActivity.UiModel.Step.RESIDENCE_CREATION),
                    pendingRequest = ResidenceCreationActivity.UiModel.Step.RESIDENCE_CREATION
                )
              }
            }
          }
          ResidenceCreationActivity.UiModel.Step.IMAGE_PUT -> {
            initialState.copy(
                uiState = ResidenceCreationActivity.UiModel.NetworkRequestInFlight(ResidenceCreationActivity.UiModel.Step.RESIDENCE_CREATION),
                pendingRequest = ResidenceCreationActivity.UiModel.Step.RESIDENCE_CREATION
            )
          }
          ResidenceCreationActivity.UiModel.Step.RESIDENCE_CREATION -> {
            // The analytics calls run in order: sign-up with the user id, then super and people
            // properties, then the SignUp event.
            manager.signUp(user.id)
            // A missing email is recorded as fixed placeholder text, and a missing system as panel
            // id 0L.
            manager.setSuperProperties(mapOf(
                SuperProperty.EMAIL to (user.email ?: "problem with email"),
                SuperProperty.NAME to initialState.name,
                SuperProperty.PANEL_ID to (initialState.system?.system?.panelId ?: 0L)
            ))
            // HAS_PHOTO is true for any image other than None, including an unchanged avatar URL.
            // The registration date is the current time in UTC.
            manager.setPeopleProperties(mapOf(
                PeopleProperty.EMAIL to (user.email ?: "problem with email"),
                PeopleProperty.NAME to initialState.name,
                PeopleProperty.PANEL_ID to (initialState.system?.system?.panelId ?: 0L),
                PeopleProperty.INVITE_CODE to initialState.referralCode,
                PeopleProperty.HAS_PHOTO to (initialState.image !is ProfileImage.None),
                PeopleProperty.REGISTRATION_DATE to LocalDateTime.now(ZoneId.of("UTC"))
            ))
            manager.trackEvent(StreetyEvent.SignUp())
            initialState.copy(
                uiState = ResidenceCreationActivity.UiModel.Done
            )
          }
        }
      }

      is ResidenceCreationReducer.Interaction.NetRequestFailed -> {
        when {
          // This branch reads pendingRequest, not the interaction's step. A failed referral upload
          // does not stop the flow, which moves on to USER_PUT as a success would.
          initialState.pendingRequest == ResidenceCreationActivity.UiModel.Step.REFERRAL_PUT -> {
            initialState.copy(
                uiState = ResidenceCreationActivity.UiModel.NetworkRequestInFlight(ResidenceCreationActivity.UiModel.Step.USER_PUT),
                pendingRequest = ResidenceCreationActivity.UiModel.Step.USER_PUT
            )
          }
          else -> {
            // Any other failure shows the failed page for the pending step, which
            // RetryFailedRequest resumes. pendingRequest must be non-null here, or !! throws.
            initialState.copy(
                uiState = ResidenceCreationActivity.UiModel.NetworkRequestFailed(initialState.pendingRequest!!)
            )
          }
        }
      }

      is ResidenceCreationReducer.Interaction.GeoCodeSuccess -> {
        // Only systemLocation changes. The uiState is kept as it is, so a PinPlacementPage built
        // earlier still holds its old systemLocation.
        initialState.copy(systemLocation = interaction.location)
      }
      is ResidenceCreationReducer.Interaction.GeoCodeFailure -> {
        // The state is unchanged, so systemLocation stays null, yet the same state is still
        // emitted below.
        initialState
      }
    }
    // Every interaction emits a state to the subject before it is returned, even when that state
    // equals the previous one.
    subject.onNext(state)
    return state
  }
}
