package com.branetra.streety.ui.sharedcameras.list

// Dumb handler to just trigger animations on the skeleton
object SharedCameraSkeletonItem
