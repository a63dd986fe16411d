package com.branetra.streety.ui.neighborhood.selection

/**
 * Residences are selected by their id.
 */
typealias ResidenceId = String
