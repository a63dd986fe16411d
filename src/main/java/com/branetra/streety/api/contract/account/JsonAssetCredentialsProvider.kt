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
   * stream is read fully and closed there.
   */
  private val credentialFileStream = context.assets.open(dbAssetFileName)

  private val credentialFileBytes = credentialFileStream.use { it.readBytes() }

  override fun credentials(): Single<List<CredentialSet>> {
    return Single.fromCallable {
      // Each subscription parses a fresh stream over the buffered asset contents; a
      // missing "credentials" key throws inside the Single.
      LoganSquare.mapperFor(CredentialsJsonFile::class.java).parse(credentialFileBytes.inputStream()).credentials!!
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
