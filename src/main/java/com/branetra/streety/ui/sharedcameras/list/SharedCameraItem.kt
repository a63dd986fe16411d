/*
 * Declares a memberless marker type, which SharedCameraArloItem implements, for shared-camera list
 * items.
 */
package com.branetra.streety.ui.sharedcameras.list

interface SharedCameraItem
