package com.branetra.streety.api.backend.data

/** The label value represents the push type. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class PushLabel(val value: String)
