package com.branetra.streety.api.backend.sharedcameras
