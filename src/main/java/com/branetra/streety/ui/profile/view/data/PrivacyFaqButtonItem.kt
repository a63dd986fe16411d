/*
 * A stateless singleton, so every reference is the same instance.
 */
package com.branetra.streety.ui.profile.view.data

object PrivacyFaqButtonItem
