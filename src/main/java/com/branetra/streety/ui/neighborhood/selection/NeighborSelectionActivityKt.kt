package com.branetra.streety.ui.neighborhood.selection
