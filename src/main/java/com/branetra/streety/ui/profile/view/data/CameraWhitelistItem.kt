package com.branetra.streety.ui.profile.view.data

import com.branetra.streety.api.contract.sharedcameras.data.BranetraCamera

/**
 * Pairs a Branetra camera with whether it is on the whitelist.
 */
data class CameraWhitelistItem(val camera: BranetraCamera, val isWhitelisted: Boolean)
