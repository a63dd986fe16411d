/*
 * Runtime-retained Dagger qualifier separating one injected binding from others of its type.
 */
package com.branetra.streety.ui.activityfeed.injection

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class FileSizeMax
