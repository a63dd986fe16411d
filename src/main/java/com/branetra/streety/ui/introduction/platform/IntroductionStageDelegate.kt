/*
 * Lists the callbacks that stage fragments use to report navigation and neighbor selection to
 * their parent fragment, which the base class obtains by casting.
 */
package com.branetra.streety.ui.introduction.platform

import io.reactivex.Observable

interface IntroductionStageDelegate {
	fun selectAll()
	fun deselectAll()
	fun onNext(stage: IntroductionStage, detail: IntroductionDetail)
	fun onBack(stage: IntroductionStage)
	fun onSkip(stage: IntroductionStage)
	fun selectionChangedObservable(): Observable<List<IntroductionFragment.NeighborMarker>>
}
