package com.branetra.streety.api.contract.account

import android.content.Context
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import io.reactivex.Single

class JsonAssetCredentialsProvider(
  context: Context,
  dbAssetFileName: String
) : CredentialsProvider {

  /**
   * The asset is opened once, in the constructor, so a missing file fails at construction, and the
   * stream is never closed here.
   */
  private val credentialFileStream = context.assets.open(dbAssetFileName)

  override fun credentials(): Single<List<CredentialSet>> {
    return Single.fromCallable {
      // Parsing consumes the single stream, so a second subscription reads an exhausted stream; a
      // missing "credentials" key throws inside the Single.
      LoganSquare.mapperFor(CredentialsJsonFile::class.java).parse(credentialFileStream).credentials!!
        .filter { it.enabled }
        .map { it.asCredentialSet() }
    }
  }

  @JsonObject
  data class CredentialsJsonFile(
    @JsonField var credentials: List<JsonCredentialSet>? = null
  )

  @JsonObject
  data class JsonCredentialSet(
    @JsonField var alias: String? = null,
    @JsonField var username: String? = null,
    @JsonField var password: String? = null,
    @JsonField var enabled: Boolean = true
  ) {
    /**
     * Throws if alias, username or password was absent or null in the JSON.
     */
    fun asCredentialSet(): CredentialSet {
      return CredentialSet(alias!!, username!!, password!!)
    }
  }
}
