/*
 * Parcelable sealed choice of where a profile image comes from: a local file, a URL string, or no
 * image.
 */
package com.branetra.streety.ui.profile

import android.os.Parcelable

import java.io.File

import kotlinx.android.parcel.Parcelize

sealed class ProfileImage : Parcelable {

  @Parcelize
  class ByFile(
      val imageFile: File
  ) : ProfileImage()

  @Parcelize
  class Url(
      val imageUrl: String
  ) : ProfileImage()

  @Parcelize
  class None : ProfileImage()
}
