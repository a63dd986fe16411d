/*
 * Renders map pin icons by inflating a pin layout off-screen, filling its image slot, measuring
 * and laying it out at its natural size, drawing it into a bitmap and setting that bitmap as the
 * marker icon. The nested ImageType classes decide what fills the slot and emit the configured
 * view through an Observable, so a network avatar load and the synchronous cases share one
 * rendering path. The empty pin bitmap is cached in the companion and shared by all instances.
 */
package com.branetra.streety.ui.shared

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.extensions.asBitmap
import com.branetra.streety.extensions.dpToPx
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.glide.logErrors
import com.branetra.streety.ui.shared.widget.InitialsAvatarView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MapPinBitmapFactory(val context: Context) {

    private val inflater = LayoutInflater.from(context)
    /**
     * Size 0 with UNSPECIFIED lets each pin view measure to whatever size its layout wants, so the
     * bitmap matches the layout rather than a fixed box.
     */
    private val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

    /**
     * Converted once per factory, on first use by a non-visible residence; the !! throws if the
     * drawable cannot be loaded.
     */
    private val placeholderBitmap by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_profile_placeholder)!!.asBitmap()
    }

    /**
     * Returns the shared companion bitmap when one exists, otherwise renders and stores it, so
     * later calls from any factory instance get the same Bitmap object.
     */
    fun getOrCreateEmptyPin(): Bitmap {
        return cachedPin ?: createEmptyPinBitmap()
    }

    @SuppressLint("InflateParams")
    private fun createEmptyPinBitmap(): Bitmap {
        // Inflated with no parent, so the view is detached and gets its size only from the
        // explicit measure and layout below.
        val view = inflater.inflate(R.layout.gps_pin_default, null, false).apply {
            measure(measureSpec, measureSpec)
        }
        // Without layout the detached view keeps zero bounds and draws nothing; the measured size
        // also feeds createBitmap, which throws if either side is 0.
        view.layout(0,0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.measuredWidth,view.measuredHeight, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        cachedPin = bitmap
        return bitmap
    }

    /**
     * Renders a cluster pin for clusterCount, using the current-user layout when the cluster holds
     * the current user and never the selected layout. Cluster emits synchronously, so the map
     * block runs on the subscribing thread while it sets marker state, which Google Maps requires
     * on the main thread.
     */
    fun create(
        marker: Marker,
        clusterCount: Int,
        containsCurrentUser: Boolean
    ): Observable<Marker> {

        val type = ImageType.Cluster(clusterCount)

        // Create a temporary view to manipulate
        val view = inflater.inflate(layoutRes(containsCurrentUser, false), null, false)

        return type.configurePinLayout(view).map { (createdView, _) ->
            createdView.findViewById<ImageView>(R.id.pin_camera_indicator).visibility = View.GONE

            val viewAfterConfiguration = createdView.apply {
                measure(measureSpec, measureSpec)
            }

            viewAfterConfiguration.layout(
                0,
                0,
                viewAfterConfiguration.measuredWidth,
                viewAfterConfiguration.measuredHeight
            )

            // Create bitmap of the view
            val bitmap = Bitmap.createBitmap(
                viewAfterConfiguration.measuredWidth,
                viewAfterConfiguration.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            viewAfterConfiguration.draw(canvas)

            val icon = BitmapDescriptorFactory
                .fromBitmap(bitmap)

            // Anchor (0.5, 1) places the bottom-center of the icon on the marker position.
            marker.setAnchor(0.5f, 1f)
            marker.setIcon(icon)
            return@map marker
        }
    }

    /**
     * Renders a single-residence pin: avatar from the URL when visible with one, initials when
     * visible without one, placeholder when not visible. With UserImage the marker is emitted on
     * the main thread after the load finishes or falls back.
     */
    fun create(
        marker: Marker,
        currentUser: Boolean,
        selected: Boolean,
        userResidence: UserResidence
    ): Observable<Marker> {

        val type = when {
            userResidence.visible && userResidence.avatarImageUrl != null -> {
                ImageType.UserImage(userResidence)
            }

            userResidence.visible && userResidence.avatarImageUrl == null -> {
                ImageType.InitialsCoin(userResidence)
            }

            else -> {
                ImageType.PlaceHolder(placeholderBitmap)
            }
        }

        // Create a temporary view to manipulate
        val view = inflater.inflate(layoutRes(currentUser, selected), null, false)

        // pinType is the type that actually filled the pin, which is InitialsCoin when a chosen
        // UserImage failed to load.
        return type.configurePinLayout(view).map { (createdView, pinType) ->
            createdView.findViewById<ImageView>(R.id.pin_camera_indicator).visibility = when {
                pinType is ImageType.PlaceHolder -> View.GONE
                userResidence.hasEnabledCameras -> View.VISIBLE
                else -> View.GONE
            }

            val viewAfterConfiguration = createdView.apply {
                measure(measureSpec, measureSpec)
            }

            viewAfterConfiguration.layout(
                0,
                0,
                viewAfterConfiguration.measuredWidth,
                viewAfterConfiguration.measuredHeight
            )

            // Create bitmap of the view
            val bitmap = Bitmap.createBitmap(
                viewAfterConfiguration.measuredWidth,
                viewAfterConfiguration.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            viewAfterConfiguration.draw(canvas)

            val icon = BitmapDescriptorFactory
                .fromBitmap(bitmap)

            if (selected) {
                // Selected pins are anchored slightly above their bottom edge
                marker.setAnchor(0.5f, 0.95238096f)
            } else {
                marker.setAnchor(0.5f, 1f)
            }
            marker.setIcon(icon)
            return@map marker
        }
    }

    /**
     * Current user wins over selected: a selected current-user pin gets gps_pin_current, yet
     * create still gives it the selected anchor.
     */
    private fun layoutRes(currentUser: Boolean, selected: Boolean): Int {
        return when {
            currentUser -> R.layout.gps_pin_current
            selected -> R.layout.gps_pin_selected
            else -> R.layout.gps_pin
        }
    }

    /**
     * Composes the image shown inside a pin, keeping that logic in one place.
     *
     * A user image is loaded from its URL; if the load fails, the pin falls back to
     * the initials coin for the same user.
     */
    private sealed class ImageType {
        /**
         * Fills the pin's image slot in view and emits that view with the type that filled it;
         * callers draw the view only after this emission.
         */
        abstract fun configurePinLayout(view: View): Observable<Pair<View, ImageType>>

        class PlaceHolder(val image: Bitmap) : ImageType() {
            override fun configurePinLayout(view: View): Observable<Pair<View, ImageType>> {
                view.findViewById<ImageView>(R.id.pin_profile_image).setImageBitmap(image)
                return Observable.just(view to this)
            }
        }

        class InitialsCoin(val userResidence: UserResidence) : ImageType() {
            override fun configurePinLayout(view: View): Observable<Pair<View, ImageType>> {
                view.findViewById<ImageView>(R.id.pin_profile_image).visibility = View.GONE
                view.findViewById<InitialsAvatarView>(R.id.pin_initial_view).also {
                    it.visibility = View.VISIBLE
                    // Throws if the residence has no name, since every visible residence without
                    // an avatar URL reaches here.
                    it.setInitialsFromName(userResidence.name!!)
                    it.setBackgroundFromString(userResidence.userId)
                }
                return Observable.just(view to this)
            }
        }

        class UserImage(val userResidence: UserResidence) : ImageType() {
            override fun configurePinLayout(view: View): Observable<Pair<View, ImageType>> {
                // submit returns a future whose get blocks, so fromFuture waits on the io
                // scheduler; observeOn then moves the result to the main thread before the
                // ImageView is touched. The request asks Glide for a 36dp square, circle-cropped
                // bitmap.
                return Observable.fromFuture(
                    GlideApp.with(view.context)
                        .asBitmap()
                        .load(userResidence.avatarImageUrl)
                        .circleCrop()
                        .logErrors()
                        .submit(dpToPx(36), dpToPx(36)),
                    Schedulers.io()
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .map<Pair<View, ImageType>> { bitmap ->
                        view.findViewById<ImageView>(R.id.pin_profile_image)
                            .setImageBitmap(bitmap)
                        return@map view to this
                    }.onErrorResumeNext { _: Throwable ->
                        return@onErrorResumeNext InitialsCoin(userResidence).configurePinLayout(
                            view
                        )
                    }
            }
        }

        class Cluster(val count: Int) : ImageType() {
            override fun configurePinLayout(view: View): Observable<Pair<View, ImageType>> {
                view.findViewById<ImageView>(R.id.pin_profile_image).visibility = View.GONE
                view.findViewById<InitialsAvatarView>(R.id.pin_initial_view).also {
                    it.visibility = View.VISIBLE
                    // Worked cases: 42 shows "42", 150 shows ":)", and any count of 9 or less,
                    // including 0 or negatives, goes through the avatar_overflow_count string.
                    it.initials = when {
                        count <= 9 -> view.resources.getString(R.string.avatar_overflow_count, count)
                        count > 99 -> ":)"
                        else -> count.toString()
                    }
                    it.setBackgroundColorCustom(ContextCompat.getColor(
                        view.context,
                        R.color.cluster_pin_bg_color
                    ))
                }
                return Observable.just(view to this)
            }
        }
    }


    companion object {
        /**
         * Shared by every MapPinBitmapFactory and never cleared here; only createEmptyPinBitmap
         * writes it.
         */
        @JvmStatic
        var cachedPin: Bitmap? = null
    }
}
