package com.branetra.streety.map

import android.os.Bundle
import android.os.Handler
import android.os.IInterface
import android.os.Looper
import android.view.View
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowViewGroup
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.tan

/**
 * Host-side stand-in for Google Maps (test side only), installed like jobs/SchedulerBaseShadow with
 * `@Config(shadows = [MapViewShadow::class, GoogleMapShadow::class, MarkerShadow::class])`. Google Maps needs Google Play
 * services, which the host (Robolectric) has not, so MapView.getMapAsync never calls back there. With these shadows each
 * MapView hands its callbacks a GoogleMap kept in memory: its camera moves with moveCamera/animateCamera and reports
 * cameraPosition, it keeps the markers and polygons added to it and calls the marker-click and camera-idle listeners
 * the app sets; CameraUpdateFactory and BitmapDescriptorFactory get delegates that wrap their
 * arguments. Only what the app and the mapme stand-in call; it draws nothing. [pan] and [tapMarker] are the user's
 * gestures (the start command's steps pan:LAT,LNG and marker:TITLE).
 */
@Implements(MapView::class)
class MapViewShadow : ShadowViewGroup() {
    /**
     * Lazy, so every getMapAsync callback and HostMap.maps see the same map and the same camera,
     * markers and listeners.
     */
    val map: GoogleMap by lazy { HostMap.newMap(realView) }

    /** Nothing to load (Google's own would put its "needs Google Play services" notice in the view). */
    @Implementation
    fun onCreate(savedInstanceState: Bundle?) {}

    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) {
        // Posted, so the callback runs on a later turn of the main looper, after getMapAsync has
        // returned.
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }
}

@Implements(GoogleMap::class)
class GoogleMapShadow {
    lateinit var view: View
    /**
     * The camera before any move: 0,0 at zoom 2, the same lower bound fit clamps to.
     */
    var camera: CameraPosition = CameraPosition.fromLatLngZoom(LatLng(0.0, 0.0), 2f)
    val markers = ArrayList<Marker>()
    val polygons = ArrayList<PolygonOptions>()
    /**
     * Setters record their value under the name without "set"; getters read it back under the name
     * without "is", and give true for anything never set. For example,
     * setZoomControlsEnabled(false) makes isZoomControlsEnabled() false.
     */
    private val settings: UiSettings by lazy {
        val flags = HashMap<String, Any?>()
        HostMap.build(UiSettings::class.java, InvocationHandler { _, m, a ->
            if (m.name.startsWith("set")) flags.put(m.name.removePrefix("set"), a[0]) else flags[m.name.removePrefix("is")] ?: true
        })
    }
    private var onCameraIdle: GoogleMap.OnCameraIdleListener? = null
    private var onMarkerClick: GoogleMap.OnMarkerClickListener? = null

    @Implementation fun getCameraPosition(): CameraPosition = camera
    /**
     * The update carries a function made by the CameraUpdateFactory delegate; it gets this shadow
     * so newLatLngBounds can read the view's size.
     */
    @Implementation fun moveCamera(update: CameraUpdate) = moveTo(HostMap.cameraMove(update)(this))
    @Implementation fun animateCamera(update: CameraUpdate) = moveCamera(update)
    /**
     * The move is instant. onFinish is posted after the idle callback that moveTo posts, so the
     * idle listener runs first.
     */
    @Implementation
    fun animateCamera(update: CameraUpdate, callback: GoogleMap.CancelableCallback?) {
        moveCamera(update)
        HostMap.post { callback?.onFinish() }
    }
    @Implementation
    fun addMarker(options: MarkerOptions): Marker = HostMap.build(Marker::class.java).also {
        Shadow.extract<MarkerShadow>(it).apply { this.options = options; map = this@GoogleMapShadow }
        markers.add(it)
    }
    @Implementation
    fun addPolygon(options: PolygonOptions): Polygon = HostMap.build(Polygon::class.java).also { polygons.add(options) }
    @Implementation
    fun clear() {
        markers.clear()
        polygons.clear()
    }
    @Implementation fun getUiSettings(): UiSettings = settings
    @Implementation fun setIndoorEnabled(enabled: Boolean): Boolean = true
    @Implementation fun setOnCameraIdleListener(listener: GoogleMap.OnCameraIdleListener?) { onCameraIdle = listener }
    @Implementation fun setOnMarkerClickListener(listener: GoogleMap.OnMarkerClickListener?) { onMarkerClick = listener }
    @Implementation fun setOnInfoWindowClickListener(listener: GoogleMap.OnInfoWindowClickListener?) {} // no info window is shown

    /** The user drags the map until [target] is under its centre. */
    fun pan(target: LatLng) = moveTo(CameraPosition(target, camera.zoom, camera.tilt, camera.bearing))

    /** The user taps [marker]. */
    fun tap(marker: Marker) = onMarkerClick?.onMarkerClick(marker)

    /** The camera fitted to [bounds] inside the view less [padding] pixels on each side (Web Mercator, 256 dp tiles). */
    fun fit(bounds: LatLngBounds, padding: Int): CameraPosition {
        // Needs a laid-out view, because the zoom is derived from its size; this throws before
        // then.
        check(view.width > 0 && view.height > 0) { "Map size can't be 0" }
        val dp = view.resources.displayMetrics.density
        // Mercator y of a latitude, in radians of the projected world.
        fun y(lat: Double) = ln(tan(PI / 4 + Math.toRadians(lat) / 2))
        // The share of the world's width. Adding 360 keeps it positive across the 180th meridian:
        // sw 170, ne -170 gives (−340 + 360) % 360 = 20, and 20/360.
        val lngSpan = (bounds.northeast.longitude - bounds.southwest.longitude + 360) % 360 / 360
        val latSpan = (y(bounds.northeast.latitude) - y(bounds.southwest.latitude)) / (2 * PI)
        // The zoom at which 256 dp × 2^zoom × span fills the room left after padding; the tighter
        // axis wins. For example, 1080 px at density 3 with no padding is 360 dp, and one degree
        // of longitude gives log2(360 / 256 × 360) ≈ 8.98.
        val zoom = min(log2((view.width - 2 * padding) / dp / 256 / lngSpan), log2((view.height - 2 * padding) / dp / 256 / latSpan))
        return CameraPosition.fromLatLngZoom(bounds.center, zoom.toFloat().coerceIn(2f, 21f))
    }

    /**
     * Every move, pans included, calls the idle listener on a later turn of the main looper, never
     * inside the move itself.
     */
    private fun moveTo(position: CameraPosition) {
        camera = position
        HostMap.post { onCameraIdle?.onCameraIdle() }
    }

    /**
     * This shows up in test failure messages, so it lists the camera and every marker.
     */
    override fun toString() = "centre ${camera.target.latitude},${camera.target.longitude} zoom ${"%.1f".format(camera.zoom)}, " +
        "markers: " + markers.joinToString { Shadow.extract<MarkerShadow>(it).toString() }
}

@Implements(Marker::class)
class MarkerShadow {
    /**
     * The Marker this shadow belongs to.
     */
    @RealObject private lateinit var marker: Marker
    lateinit var options: MarkerOptions
    var map: GoogleMapShadow? = null

    /**
     * Markers not made by addMarker have no map, so removing them does nothing. The list lookup
     * uses the identity equals below.
     */
    @Implementation fun remove() { map?.markers?.remove(marker) }
    @Implementation fun setIcon(icon: BitmapDescriptor?) {}
    @Implementation fun setAnchor(u: Float, v: Float) {}
    /**
     * Identity, so list removal and lookups match only this very Marker object.
     */
    @Implementation override fun equals(other: Any?) = other === marker
    @Implementation override fun hashCode() = System.identityHashCode(marker)

    /**
     * The title is added only when it is non-empty.
     */
    override fun toString() = (options.title?.takeIf { it.isNotEmpty() }?.let { "'$it' at " } ?: "") +
        "${options.position.latitude},${options.position.longitude}"
}

object HostMap {
    /** Refuses whatever the shadows above do not stand in for. */
    private val refuse = InvocationHandler { p, m, a ->
        when (m.name) {
            "equals" -> p === a[0]
            "hashCode" -> System.identityHashCode(p)
            "toString" -> "host map stand-in"
            else -> throw UnsupportedOperationException("host map stand-in has no ${m.declaringClass.simpleName}.${m.name}")
        }
    }

    /**
     * Queued work runs only when the test idles the main looper.
     */
    fun post(r: () -> Unit) = Handler(Looper.getMainLooper()).post(r)

    private fun proxy(type: Class<*>, handler: InvocationHandler) = Proxy.newProxyInstance(type.classLoader, arrayOf(type), handler)

    /** An instance of a maps class whose only constructor takes its (remote) delegate, given a delegate of [handler]. */
    fun <T> build(cls: Class<T>, handler: InvocationHandler = refuse): T {
        // Throws unless exactly one constructor takes a single IInterface, which is the delegate.
        val c = cls.declaredConstructors.single { it.parameterTypes.size == 1 && IInterface::class.java.isAssignableFrom(it.parameterTypes[0]) }
        c.isAccessible = true
        return cls.cast(c.newInstance(proxy(c.parameterTypes[0], handler)))
    }

    /** A map for [view]; first gives CameraUpdateFactory and BitmapDescriptorFactory their delegates. */
    fun newMap(view: View): GoogleMap {
        // a camera update wraps what it does to a map's camera
        setDelegate(CameraUpdateFactory::class.java, InvocationHandler { _, m, a ->
            ObjectWrapper.wrap(when (m.name) {
                "newCameraPosition" -> { _: GoogleMapShadow -> a[0] as CameraPosition }
                "newLatLngBounds" -> { map: GoogleMapShadow -> map.fit(a[0] as LatLngBounds, a[1] as Int) }
                else -> throw UnsupportedOperationException("host map stand-in has no CameraUpdateFactory.${m.name}")
            })
        })
        // a bitmap descriptor wraps its source (bitmap, resource, ...)
        setDelegate(BitmapDescriptorFactory::class.java, InvocationHandler { _, _, a -> ObjectWrapper.wrap(a?.firstOrNull()) })
        // The view is stored so fit can read its size and density.
        return build(GoogleMap::class.java).also { Shadow.extract<GoogleMapShadow>(it).view = view }
    }

    private fun setDelegate(factory: Class<*>, handler: InvocationHandler) {
        // The factory's static delegate field. It is set only while null, so later maps keep the
        // first delegates. These delegates hold no per-map state; the map is passed in when an
        // update is applied.
        val f = factory.declaredFields.single { Modifier.isStatic(it.modifiers) && IInterface::class.java.isAssignableFrom(it.type) }
        f.isAccessible = true
        if (f.get(null) == null) f.set(null, proxy(f.type, handler))
    }

    @Suppress("UNCHECKED_CAST")
    fun cameraMove(update: CameraUpdate): (GoogleMapShadow) -> CameraPosition {
        // The update's wrapped object is the function that the delegate in newMap wrapped.
        val f = CameraUpdate::class.java.declaredFields.single { it.type == IObjectWrapper::class.java }
        f.isAccessible = true
        return ObjectWrapper.unwrap(f.get(update) as IObjectWrapper) as (GoogleMapShadow) -> CameraPosition
    }

    /** The maps of the MapViews among [views] (none where these shadows are not installed). */
    fun maps(views: List<View>): List<GoogleMapShadow> = views.filterIsInstance<MapView>()
        .mapNotNull { Shadow.extract<Any>(it) as? MapViewShadow }.map { Shadow.extract<GoogleMapShadow>(it.map) }

    /** pan:LAT,LNG - moves the first visible map so that the place is under its centre. */
    fun pan(views: List<View>, place: String) {
        // Fewer than two numbers throws, and a part that isn't a number throws
        // NumberFormatException.
        val (lat, lng) = place.split(',').map { it.trim().toDouble() }
        (maps(views).firstOrNull() ?: error("no map showing")).pan(LatLng(lat, lng))
    }

    /** marker:TITLE or marker:LAT,LNG - taps the marker with that title, or else the one at that place. */
    fun tapMarker(views: List<View>, which: String) {
        // Each marker is paired with its map, so the tap reaches the listener of the map that
        // holds it.
        val all = maps(views).flatMap { m -> m.markers.map { m to it } }
        fun shadow(marker: Marker) = Shadow.extract<MarkerShadow>(marker)
        // This is set only when the text is exactly two numbers; otherwise only titles can match.
        val at = which.split(',').mapNotNull { it.trim().toDoubleOrNull() }.takeIf { it.size == 2 }
        // A title match wins over a place match. The place tolerance, 1e-5 degrees, is about a
        // metre of latitude.
        val (map, marker) = all.firstOrNull { shadow(it.second).options.title == which }
            ?: all.firstOrNull { (_, m) -> at != null && Math.abs(shadow(m).options.position.latitude - at[0]) < 1e-5 &&
                Math.abs(shadow(m).options.position.longitude - at[1]) < 1e-5 }
            ?: error("no marker '$which' (markers: ${all.joinToString { shadow(it.second).toString() }})")
        map.tap(marker)
    }
}
