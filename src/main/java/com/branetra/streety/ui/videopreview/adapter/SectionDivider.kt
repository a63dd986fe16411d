/*
 * Single stateless marker item that SectionDividerDelegate draws as a divider row.
 */
package com.branetra.streety.ui.videopreview.adapter

object SectionDivider
