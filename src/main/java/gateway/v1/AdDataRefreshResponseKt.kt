/*
 * Creates and copies AdDataRefreshResponse messages through a DSL: a new or copied builder is
 * wrapped in AdDataRefreshResponseDsl, the caller's block edits it, and _build returns the
 * finished message. adDataOrNull yields null instead of protobuf's default AdData when the field
 * is unset.
 */
package gateway.v1

@kotlin.jvm.JvmName("-initializeadDataRefreshResponse")
public inline fun AdDataRefreshResponse(block: AdDataRefreshResponseDsls.AdDataRefreshResponseDsl.() -> kotlin.Unit): gateway.v1.AdDataRefreshResponseHolder.AdDataRefreshResponse =
  AdDataRefreshResponseDsls.AdDataRefreshResponseDsl._create(gateway.v1.AdDataRefreshResponseHolder.AdDataRefreshResponse.newBuilder()).apply { block() }._build()
public inline fun gateway.v1.AdDataRefreshResponseHolder.AdDataRefreshResponse.copy(block: AdDataRefreshResponseDsls.AdDataRefreshResponseDsl.() -> kotlin.Unit): gateway.v1.AdDataRefreshResponseHolder.AdDataRefreshResponse =
  AdDataRefreshResponseDsls.AdDataRefreshResponseDsl._create(this.toBuilder()).apply { block() }._build()
public val gateway.v1.AdDataRefreshResponseHolder.AdDataRefreshResponseOrBuilder.adDataOrNull: gateway.v1.AdDataHolder.AdData?
  get() = if (hasAdData()) getAdData() else null
