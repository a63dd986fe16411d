/*
 * Single stateless marker for the list's none choice row.
 */
package com.branetra.streety.ui.profile.vivintsystemselect

object BranetraSystemSelectNoneItem
