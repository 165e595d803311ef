/*
 * Entry points for building PrivacyUpdateRequest messages. PrivacyUpdateRequest starts from an
 * empty builder and copy starts from the receiver's toBuilder; both apply the block to
 * PrivacyUpdateRequestDsls.Dsl before building.
 */
package gateway.v1

@kotlin.jvm.JvmName("-initializeprivacyUpdateRequest")
public inline fun PrivacyUpdateRequest(block: gateway.v1.PrivacyUpdateRequestDsls.Dsl.() -> kotlin.Unit): gateway.v1.PrivacyUpdateRequestHolder.PrivacyUpdateRequest =
  gateway.v1.PrivacyUpdateRequestDsls.Dsl._create(gateway.v1.PrivacyUpdateRequestHolder.PrivacyUpdateRequest.newBuilder()).apply { block() }._build()
public inline fun gateway.v1.PrivacyUpdateRequestHolder.PrivacyUpdateRequest.copy(block: gateway.v1.PrivacyUpdateRequestDsls.Dsl.() -> kotlin.Unit): gateway.v1.PrivacyUpdateRequestHolder.PrivacyUpdateRequest =
  gateway.v1.PrivacyUpdateRequestDsls.Dsl._create(this.toBuilder()).apply { block() }._build()
