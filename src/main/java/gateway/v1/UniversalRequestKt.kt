/*
 * Kotlin entry points for UniversalRequest messages: a builder function, copy functions for the
 * request and for its UniversalRequestPayload and UniversalRequestExtra submessages, and OrNull
 * readers for optional submessage fields. Each builder or copy wraps a builder in the matching
 * DSL, applies the caller's block, then builds; copy works from toBuilder, so the receiver is left
 * intact. Each OrNull reader checks the field's has method first and yields null when the field is
 * unset, rather than protobuf's default instance.
 */
package gateway.v1

/**
 * Starts from an empty builder, so fields the block does not set keep their protobuf defaults.
 */
@kotlin.jvm.JvmName("-initializeuniversalRequest")
public inline fun UniversalRequest(block: UniversalRequestDsls.UniversalRequestDsl.() -> kotlin.Unit): gateway.v1.UniversalRequestHolder.UniversalRequest =
  UniversalRequestDsls.UniversalRequestDsl._create(gateway.v1.UniversalRequestHolder.UniversalRequest.newBuilder()).apply { block() }._build()
/**
 * The payload and extra submessages use their own nested Dsl classes, so these copy blocks run
 * against that submessage's builder.
 */
public inline fun UniversalRequestHolder.UniversalRequest.UniversalRequestPayload.copy(block: UniversalRequestDsls.UniversalRequestPayloadDsl.Dsl.() -> kotlin.Unit): gateway.v1.UniversalRequestHolder.UniversalRequest.UniversalRequestPayload =
  UniversalRequestDsls.UniversalRequestPayloadDsl.Dsl._create(this.toBuilder()).apply { block() }._build()
public inline fun UniversalRequestHolder.UniversalRequest.UniversalRequestExtra.copy(block: UniversalRequestDsls.UniversalRequestExtraDsl.Dsl.() -> kotlin.Unit): gateway.v1.UniversalRequestHolder.UniversalRequest.UniversalRequestExtra =
  UniversalRequestDsls.UniversalRequestExtraDsl.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Any field the block leaves alone keeps the receiver's value; for example, setting one field in
 * copy returns a message equal to the original except for that field.
 */
public inline fun UniversalRequestHolder.UniversalRequest.copy(block: UniversalRequestDsls.UniversalRequestDsl.() -> kotlin.Unit): gateway.v1.UniversalRequestHolder.UniversalRequest =
  UniversalRequestDsls.UniversalRequestDsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Declared on the UniversalRequestInfo message type, not on its OrBuilder, so these readers work
 * on built messages but not on builders.
 */
public val UniversalRequestHolder.UniversalRequest.UniversalRequestInfo.payloadOrNull: gateway.v1.PayloadHolder.Payload?
  get() = if (hasPayload()) getPayload() else null
public val UniversalRequestHolder.UniversalRequest.UniversalRequestInfo.deviceInfoOrNull: gateway.v1.DeviceInfoHolder.DeviceInfo?
  get() = if (hasDeviceInfo()) getDeviceInfo() else null
public val UniversalRequestHolder.UniversalRequest.UniversalRequestInfo.requestInfoOrNull: gateway.v1.RequestInfoHolder.RequestInfo?
  get() = if (hasRequestInfo()) getRequestInfo() else null
/**
 * Struct fields such as device and location also come back as null when unset, not as an empty
 * Struct.
 */
public val UniversalRequestHolder.UniversalRequest.UniversalRequestDevice.deviceOrNull: com.google.protobuf.Struct?
  get() = if (hasDevice()) getDevice() else null
public val UniversalRequestHolder.UniversalRequest.UniversalRequestDevice.consentOrNull: gateway.v1.DeveloperConsentHolder.DeveloperConsent?
  get() = if (hasDeveloperConsent()) getDeveloperConsent() else null
public val UniversalRequestHolder.UniversalRequest.UniversalRequestInfo.sessionOrNull: gateway.v1.SessionHolder.Session?
  get() = if (hasSession()) getSession() else null
public val UniversalRequestHolder.UniversalRequest.UniversalRequestInfo.adInfoOrNull: gateway.v1.AdInfoHolder.AdInfo?
  get() = if (hasAdInfo()) getAdInfo() else null
public val UniversalRequestHolder.UniversalRequest.UniversalRequestInfo.appInfoOrNull: gateway.v1.InitializationCompletedEventRequestHolder.InitializationCompletedEventRequest?
  get() = if (hasAppInfo()) getAppInfo() else null
public val UniversalRequestHolder.UniversalRequest.UniversalRequestInfo.userInfoOrNull: gateway.v1.UserInfoHolder.UserInfo?
  get() = if (hasUserInfo()) getUserInfo() else null
public val UniversalRequestHolder.UniversalRequest.UniversalRequestInfo.privacyOrNull: gateway.v1.PrivacyHolder.Privacy?
  get() = if (hasPrivacy()) getPrivacy() else null
/**
 * Unlike the Info and Device readers, payloadV2OrNull and extraOrNull take
 * UniversalRequestOrBuilder, so they also work on a builder while it is being filled.
 */
public val UniversalRequestHolder.UniversalRequestOrBuilder.payloadV2OrNull: UniversalRequestHolder.UniversalRequest.UniversalRequestPayload?
  get() = if (hasPayloadV2()) getPayloadV2() else null
public val UniversalRequestHolder.UniversalRequest.UniversalRequestDevice.timezoneOrNull: gateway.v1.TimezoneHolder.Timezone?
  get() = if (hasTimezone()) getTimezone() else null
public val UniversalRequestHolder.UniversalRequest.UniversalRequestInfo.networkOrNull: gateway.v1.PrivacyUpdateRequestHolder.PrivacyUpdateRequest?
  get() = if (hasNetwork()) getNetwork() else null
public val UniversalRequestHolder.UniversalRequest.UniversalRequestDevice.locationOrNull: com.google.protobuf.Struct?
  get() = if (hasLocation()) getLocation() else null
public val UniversalRequestHolder.UniversalRequestOrBuilder.extraOrNull: UniversalRequestHolder.UniversalRequest.UniversalRequestExtra?
  get() = if (hasExtra()) getExtra() else null
public val UniversalRequestHolder.UniversalRequest.UniversalRequestDevice.mediationOrNull: gateway.v1.MediationHolder.Mediation?
  get() = if (hasMediation()) getMediation() else null
public val UniversalRequestHolder.UniversalRequest.UniversalRequestDevice.storageOrNull: gateway.v1.StorageHolder.Storage?
  get() = if (hasStorage()) getStorage() else null
