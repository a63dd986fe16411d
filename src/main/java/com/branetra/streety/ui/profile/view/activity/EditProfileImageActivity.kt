/*
 * Lets the user pick a new profile picture through an embedded image-selection fragment, previews
 * it as a circular avatar, and uploads it. onCreate injects dependencies, hosts the fragment, and
 * shows either the existing avatar URL or the current user's initials. The fragment then calls
 * imageSelected for each pick and imageSubmitted once the user confirms. Only the latest picked
 * file is held in mostRecentImage, and the one before it is deleted. A successful upload notifies
 * the user invalidation bus and finishes with RESULT_OK.
 */
package com.branetra.streety.ui.profile.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.branetra.streety.R
import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.api.contract.account.UserInvalidationBus
import com.branetra.streety.api.contract.account.data.User
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.extensions.nonBlockingDelete
import com.branetra.streety.framework.ActivityArgument
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.glide.logErrors
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.injection.VolatileInjection
import com.branetra.streety.ui.profile.ProfileImage
import com.branetra.streety.ui.residencecreation.ImageSelectionFragment
import com.branetra.streety.ui.shared.dialog.ProgressDialog
import com.branetra.streety.ui.shared.widget.InitialsAvatarView

import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class EditProfileImageActivity : RxNaviAppCompatActivity(), ImageSelectionFragment.Listener, HasSupportFragmentInjector {


    companion object {
        private const val ARG_AVATAR_STRING = "initial_image_string"

        /**
         * The extra is only added when avatarUrl is non-null, so existingAvatarUrl reads null when
         * the user has no avatar.
         */
        fun intent(context: Context, avatarUrl: String?) = Intent(context, EditProfileImageActivity::class.java).also {
            if (avatarUrl != null) {
                it.putExtra(ARG_AVATAR_STRING, avatarUrl)
            }
        }
    }

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var currentUser: Observable<User>

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    @Inject lateinit var userInvalidator: UserInvalidationBus

    override fun supportFragmentInjector() = fragmentInjector

    /**
     * Holds the last picked file so that a later pick can delete it; it stays null until the
     * fragment first reports a selection.
     */
    private var mostRecentImage: ProfileImage.ByFile? = null
    private val modalDialog = ProgressDialog.newInstance()
    private val existingAvatarUrl by ActivityArgument.Optional<String>(ARG_AVATAR_STRING)

    /**
     * Resolved on first use, after the activity has a context; NONE means the first access is not
     * synchronized.
     */
    private val placeholder by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getDrawable(this, R.drawable.ic_profile_placeholder)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // If injection fails, saved state is withheld from super.onCreate so fragments are not
        // restored without their dependencies, and editing is cancelled before any layout is set.
        val injected = VolatileInjection.inject(this)
        super.onCreate(if (injected) savedInstanceState else null)
        if (!injected) {
            cancelEditing()
            return
        }

        setContentView(R.layout.activity_edit_profile_image)

        // commitNow adds the fragment synchronously instead of queuing the transaction.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, ImageSelectionFragment.newInstance(ImageSelectionFragment.FlowContext.EDIT))
                .commitNow()

        // With an existing URL, the loaded bitmap, or the placeholder if loading fails, takes the
        // place of the initials view, which is hidden.
        existingAvatarUrl?.let { imagePath ->
            GlideApp.with(this)
                    .asBitmap()
                    .load(imagePath)
                    .circleCrop()
                    .placeholder(placeholder)
                    .error(placeholder)
                    .logErrors()
                    .into(findViewById<ImageView>(R.id.pin_profile_image))

            findViewById<InitialsAvatarView>(R.id.pin_initial_view).visibility = View.INVISIBLE
        }

        // Only the first emitted user is used; if its name is null, the initials view is left
        // unset. Errors are logged through TimberError, and the subscription is tied to
        // createSubscriptions.
        currentUser
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ user ->
                    user.name?.let {
                        findViewById<InitialsAvatarView>(R.id.pin_initial_view).setInitialsFromName(it)
                    }
                },
                        TimberError
                ).addTo(createSubscriptions)
    }

    /**
     * Marks the result as cancelled, then leaves through back navigation.
     */
    private fun cancelEditing() {
        setResult(Activity.RESULT_CANCELED)
        onBackPressed()
    }

    /**
     * Each new pick first deletes the previous pick's file, then previews the new file as a
     * circular bitmap in place of the initials.
     */
    override fun imageSelected(image: ProfileImage.ByFile) {
        mostRecentImage
                ?.imageFile
                ?.let { it.nonBlockingDelete() }
        mostRecentImage = image
        GlideApp.with(this)
                .asBitmap()
                .load(image.imageFile)
                .circleCrop()
                .placeholder(placeholder)
                .error(placeholder)
                .logErrors()
                .into(findViewById<ImageView>(R.id.pin_profile_image))

        findViewById<InitialsAvatarView>(R.id.pin_initial_view).visibility = View.INVISIBLE
    }

    /**
     * Only file-backed images are uploaded. A null image or any other ProfileImage kind finishes
     * without setting a result, so the caller sees Android's default RESULT_CANCELED.
     */
    override fun imageSubmitted(image: ProfileImage?) {
        if (image != null && image is ProfileImage.ByFile) {
            // The progress dialog covers the upload, and both the success and error callbacks hide
            // it.
            modalDialog.showDialog(supportFragmentManager)
            accountManager.uploadAvatar(image.imageFile)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                // The uploaded result is handed to the bus together with
                                // createSubscriptions before the activity finishes.
                                userInvalidator.onUserChanged(it, createSubscriptions)
                                modalDialog.hideDialog()
                                setResult(Activity.RESULT_OK)
                                finish()
                            },
                            {
                                // On failure the activity stays open so the user can submit again;
                                // the error is logged and a toast is shown.
                                modalDialog.hideDialog()
                                Timber.e(
                                        it,
                                        "unable to update profile image"
                                )
                                // TODO: string resource
                                Toast.makeText(
                                        this@EditProfileImageActivity,
                                        "error uploading image, please try again",
                                        Toast.LENGTH_LONG
                                )
                                        .show()
                            },
                            {}
                    )
                    .addTo(createSubscriptions)
        } else {
            finish()
        }

    }
}
