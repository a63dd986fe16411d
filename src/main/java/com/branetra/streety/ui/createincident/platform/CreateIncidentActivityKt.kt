package com.branetra.streety.ui.createincident.platform
