package com.branetra.streety.ui.shared.widget

/**
 * Common contract for feed items that draw optional top and bottom dividers and a body background
 * with selectable rounded corners.
 */
interface FeedItemFrame {

    /**
     * Which corners of the item background are rounded. TOP rounds just the top, BOTTOM rounds the bottom,
     * and ALL rounds every corner. FeedItemFrameView applies the int value as the level of the body's
     * background and foreground drawables.
     */
    enum class BackgroundCornersRounded(val intVal: Int) {
        NONE(0),
        TOP(1),
        BOTTOM(2),
        ALL(3);

        fun applyTo(frame: FeedItemFrame) {
            frame.backgroundCornersRounded = this
        }
        companion object {
            @JvmStatic
            fun fromIntVal(intVal: Int): BackgroundCornersRounded =
                    when(intVal) {
                        0 -> NONE
                        1 -> TOP
                        2 -> BOTTOM
                        3 -> ALL
                        else -> throw IllegalArgumentException("Invalid int constant provided <$intVal>")
                    }
        }
    }

    var topDividerVisibility: Int
    var bottomDividerVisibility: Int
    var backgroundCornersRounded: BackgroundCornersRounded
}
