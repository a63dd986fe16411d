/*
 * Declares an empty class with no members or behavior.
 */
package com.branetra.streety.ui.activityfeed.injection

class ElapsedTimeTickerKt
