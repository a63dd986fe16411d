package com.branetra.dvr.ui.widget;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyTypeface;

/**
 * The dvr widgets load fonts/int-circular/* from the app's assets, which this repository does not
 * contain (src/main/assets holds only lottie/); every asset font is the default one here.
 */
@Implements(value = Typeface.class, isInAndroidSdk = false)
public class MissingFontsTypeface extends ShadowLegacyTypeface {
    @Implementation
    protected static Typeface createFromAsset(AssetManager mgr, String path) {
        return Typeface.DEFAULT;
    }
}
