/*
 * Names the four introduction steps in order, and the invite fragment uses INVITE.
 */
package com.branetra.streety.ui.introduction.platform

enum class IntroductionStage {
    COMPOSE,
    SELECT,
    CONFIRM,
    INVITE
}
