/*
 * Lets a state BehaviorSubject stand in for a one-argument function, so every state passed in
 * becomes the subject's latest value for subscribers.
 */
package com.branetra.streety.ui.residencecreation

import io.reactivex.subjects.BehaviorSubject

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference

// Function reference to BehaviorSubject.onNext bound to the given subject.
internal class BehaviorSubjectOnNext(subject: BehaviorSubject<ResidenceCreationReducer.State>) :
    FunctionReference(1, subject), Function1<ResidenceCreationReducer.State, Any?> {
    /**
     * Casts the bound receiver back to the constructor's subject before calling onNext.
     */
    override fun invoke(p1: ResidenceCreationReducer.State) {
        (receiver as BehaviorSubject<ResidenceCreationReducer.State>).onNext(p1)
    }

    override val name get() = "onNext"

    override fun getOwner() =
            BehaviorSubject::class

    override fun getSignature() =
        "onNext(Ljava/lang/Object;)V"
}
