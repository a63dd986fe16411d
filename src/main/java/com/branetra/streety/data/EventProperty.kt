/*
 * Marks MixPanelProperty keys used for event properties and adds no members.
 */
package com.branetra.streety.data

interface EventProperty : MixPanelProperty
