/*
 * Plain class without fields; separate instances are never equal, since equals is identity.
 */
package com.branetra.streety.ui.profile.view.data

class ProfileLogoutButtonItem
