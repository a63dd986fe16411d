/*
 * Adapts a PublishSubject to a Kotlin function type, so each call emits its interaction to the
 * subject.
 */
package com.branetra.streety.ui.residencecreation

import io.reactivex.subjects.PublishSubject

internal class SubjectOnNext(
    private val subject: PublishSubject<ResidenceCreationReducer.Interaction>
): (ResidenceCreationReducer.Interaction) -> Unit {
  override fun invoke(p1: ResidenceCreationReducer.Interaction) {
    subject.onNext(p1)
  }
}
