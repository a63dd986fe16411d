/*
 * A one-argument function object bound to a PublishRelay: invoking it forwards the interaction to
 * the relay's accept, and the reflection overrides report that accept method as its name, owner
 * and signature.
 */
package com.branetra.streety.ui.sharedcameras.fragment

import com.jakewharton.rxrelay2.PublishRelay
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class InteractionRelayAcceptSecond(relay: PublishRelay<SharedCamerasReducer.Interactions>) :
    FunctionReference(1, relay), Function1<SharedCamerasReducer.Interactions, Any?> {
    override val name get() = "accept"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(PublishRelay::class.java)
    override fun getSignature() = "accept(Ljava/lang/Object;)V"
    /**
     * The receiver is the relay handed to FunctionReference at construction, cast back to its
     * relay type.
     */
    override fun invoke(p1: SharedCamerasReducer.Interactions) = (receiver as PublishRelay<SharedCamerasReducer.Interactions>).accept(p1)
}
