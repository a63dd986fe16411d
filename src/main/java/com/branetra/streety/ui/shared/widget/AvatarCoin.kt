/*
 * Shows a round avatar for a user. It has an InitialsAvatarView with the user's initials on a
 * background derived from the user id, and above it an ImageView that Glide fills with the user's
 * picture. The avatar_coin layout supplies both views, and setupForUser decides which one is
 * visible. It moves from initials to the picture only when Glide reports the picture ready. In the
 * layout editor the initials view gets sample values so the widget shows a preview.
 */
package com.branetra.streety.ui.shared.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.glide.TimberLoggingGlideListener
import java.util.UUID

class AvatarCoin : FrameLayout {

    constructor(context: Context) : super(context) { init(context, null) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(context, attrs) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init(context, attrs) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) { init(context, attrs) }

    /**
     * Every constructor ends here. attachToRoot true puts the layout's views directly under this
     * frame, so findViewById in later calls can reach them.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.avatar_coin, this, true)

        // Only in the layout editor. A new random UUID is drawn on each init, so the preview
        // background colour changes between renders.
        if (isInEditMode) {
            val initialsAvatarView = findViewById<InitialsAvatarView>(R.id.initials)
            initialsAvatarView.setInitialsFromName("John Doe")
            initialsAvatarView.setBackgroundFromString(UUID.randomUUID().toString())
        }
    }

    /**
     * Can be called again on the same view with another user. The earlier Glide request is
     * cancelled first, so a late result for the previous user cannot change the picture or the
     * visibility.
     */
    fun setupForUser(user: UserResidence) {
        val profileImageFallback = ContextCompat.getDrawable(context, R.drawable.ic_profile_placeholder)
        GlideApp.with(context).clear(findViewById<ImageView>(R.id.profile_image))

        val userName = user.name

        // With a null or blank name, only the generic placeholder is shown and the initials view
        // is removed from layout.
        if (userName.isNullOrBlank()) {
            findViewById<ImageView>(R.id.profile_image).setImageDrawable(profileImageFallback)
            findViewById<ImageView>(R.id.profile_image).visibility = View.VISIBLE
            findViewById<InitialsAvatarView>(R.id.initials).visibility = View.GONE
        }
        else {
            findViewById<InitialsAvatarView>(R.id.initials).visibility = View.VISIBLE
            findViewById<InitialsAvatarView>(R.id.initials).setInitialsFromName(userName)
            findViewById<InitialsAvatarView>(R.id.initials).setBackgroundFromString(user.userId)
            // INVISIBLE rather than GONE keeps the image view in the layout while Glide loads into
            // it.
            findViewById<ImageView>(R.id.profile_image).visibility = View.INVISIBLE
            // Without a URL the initials stay as the final display.
            if (user.avatarImageUrl != null) {
                GlideApp.with(context)
                        .load(user.avatarImageUrl)
                        .circleCrop()
                        .error(profileImageFallback)
                        .listener(object : TimberLoggingGlideListener<Drawable>() {
                            // Keeping the view invisible hides any error drawable Glide puts in
                            // it, so the initials stay on screen.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                findViewById<ImageView>(R.id.profile_image).visibility = View.INVISIBLE
                                return super.onLoadFailed(e, model, target, isFirstResource)
                            }

                            // Only a picture that loaded successfully replaces the initials.
                            override fun onResourceReady(resource: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                findViewById<ImageView>(R.id.profile_image).visibility = View.VISIBLE
                                findViewById<InitialsAvatarView>(R.id.initials).visibility = View.GONE
                                return super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                            }
                        })
                        .into(findViewById<ImageView>(R.id.profile_image))
            }
        }
    }
}
