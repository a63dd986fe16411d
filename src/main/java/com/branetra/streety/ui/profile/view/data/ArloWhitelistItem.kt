/*
 * Pairs a camera with its whitelist flag; equality compares both fields.
 */
package com.branetra.streety.ui.profile.view.data

import com.branetra.streety.api.contract.sharedcameras.data.ArloCamera

data class ArloWhitelistItem(val camera: ArloCamera, val isWhitelisted: Boolean)
