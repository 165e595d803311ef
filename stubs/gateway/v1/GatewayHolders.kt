// Stand-in for the Unity Ads gateway messages (SDK not served here): plain holders of the values set on their builders.
package gateway.v1

import com.google.protobuf.ByteString
import com.google.protobuf.Struct

/**
 * Each of these has no fields and a public constructor, unlike a protobuf message, which is
 * reached only through getDefaultInstance or a builder; each fallback below that makes one gives a
 * new object.
 */
object AdDataHolder { class AdData }
object DynamicDeviceInfoHolder { class DynamicDeviceInfo }
object SdkInfoHolder { class SdkInfo }
object PayloadHolder { class Payload }
object DeviceInfoHolder { class DeviceInfo }
object RequestInfoHolder { class RequestInfo }
object SessionHolder { class Session }
object AdInfoHolder { class AdInfo }
object UserInfoHolder { class UserInfo }
object PrivacyHolder { class Privacy }
object TimezoneHolder { class Timezone }
object MediationHolder { class Mediation }
object StorageHolder { class Storage }

object DeveloperConsentHolder {
    class DeveloperConsent private constructor() {
        fun toBuilder() = Builder()
        class Builder { fun build() = DeveloperConsent() }
        companion object { @JvmStatic fun newBuilder() = Builder() }
    }
}

object PlacementHolder {
    class Placement2 private constructor() {
        fun toBuilder() = Builder()
        class Builder { fun build() = Placement2() }
        companion object { @JvmStatic fun newBuilder() = Builder() }
    }
}

object AdDataRefreshResponseHolder {
    interface AdDataRefreshResponseOrBuilder {
        fun hasAdData(): Boolean
        fun getAdData(): AdDataHolder.AdData
    }

    /**
     * Equality here is by identity, so two responses built with the same adData are not equal,
     * unlike protobuf messages, which compare field by field.
     */
    class AdDataRefreshResponse private constructor(private val b: Builder) : AdDataRefreshResponseOrBuilder by b {
        fun toBuilder() = b.copy()
        class Builder internal constructor(private var adData: AdDataHolder.AdData? = null) : AdDataRefreshResponseOrBuilder {
            override fun hasAdData() = adData != null
            // An unset adData gives a new empty AdData on each call, whereas protobuf gives the
            // one shared default instance, so identity checks on the result differ.
            override fun getAdData() = adData ?: AdDataHolder.AdData()
            fun setAdData(value: AdDataHolder.AdData) = apply { adData = value }
            fun clearAdData() = apply { adData = null }
            internal fun copy() = Builder(adData)
            fun build() = AdDataRefreshResponse(copy())
        }
        companion object { @JvmStatic fun newBuilder() = Builder() }
    }
}

object InitializationCompletedEventRequestHolder {
    interface InitializationCompletedEventRequestOrBuilder {
        fun hasDynamicDeviceInfo(): Boolean
        fun getDynamicDeviceInfo(): DynamicDeviceInfoHolder.DynamicDeviceInfo
        fun hasSdkInfo(): Boolean
        fun getSdkInfo(): SdkInfoHolder.SdkInfo
    }

    class InitializationCompletedEventRequest private constructor(private val b: Builder) : InitializationCompletedEventRequestOrBuilder by b {
        fun toBuilder() = b.copy()
        class Builder internal constructor(
            private var dynamicDeviceInfo: DynamicDeviceInfoHolder.DynamicDeviceInfo? = null,
            private var sdkInfo: SdkInfoHolder.SdkInfo? = null
        ) : InitializationCompletedEventRequestOrBuilder {
            override fun hasDynamicDeviceInfo() = dynamicDeviceInfo != null
            override fun getDynamicDeviceInfo() = dynamicDeviceInfo ?: DynamicDeviceInfoHolder.DynamicDeviceInfo()
            fun setDynamicDeviceInfo(value: DynamicDeviceInfoHolder.DynamicDeviceInfo) = apply { dynamicDeviceInfo = value }
            fun clearDynamicDeviceInfo() = apply { dynamicDeviceInfo = null }
            override fun hasSdkInfo() = sdkInfo != null
            override fun getSdkInfo() = sdkInfo ?: SdkInfoHolder.SdkInfo()
            fun setSdkInfo(value: SdkInfoHolder.SdkInfo) = apply { sdkInfo = value }
            fun clearSdkInfo() = apply { sdkInfo = null }
            internal fun copy() = Builder(dynamicDeviceInfo, sdkInfo)
            fun build() = InitializationCompletedEventRequest(copy())
        }
        companion object { @JvmStatic fun newBuilder() = Builder() }
    }
}

object PrivacyUpdateRequestHolder {
    interface PrivacyUpdateRequestOrBuilder {
        fun getContent(): ByteString
        fun getVersion(): Int
    }

    /**
     * This message cannot be written to or read from bytes, unlike a protobuf message, which
     * offers toByteString and parseFrom.
     */
    class PrivacyUpdateRequest private constructor(private val b: Builder) : PrivacyUpdateRequestOrBuilder by b {
        fun toBuilder() = b.copy()
        class Builder internal constructor(
            private var content: ByteString = ByteString.EMPTY,
            private var version: Int = 0
        ) : PrivacyUpdateRequestOrBuilder {
            override fun getContent() = content
            fun setContent(value: ByteString) = apply { content = value }
            fun clearContent() = apply { content = ByteString.EMPTY }
            override fun getVersion() = version
            fun setVersion(value: Int) = apply { version = value }
            fun clearVersion() = apply { version = 0 }
            internal fun copy() = Builder(content, version)
            fun build() = PrivacyUpdateRequest(copy())
        }
        companion object { @JvmStatic fun newBuilder() = Builder() }
    }
}

object UniversalRequestHolder {
    interface UniversalRequestOrBuilder {
        fun hasPayloadV2(): Boolean
        fun getPayloadV2(): UniversalRequest.UniversalRequestPayload
        fun hasExtra(): Boolean
        fun getExtra(): UniversalRequest.UniversalRequestExtra
    }

    class UniversalRequest private constructor(private val b: Builder) : UniversalRequestOrBuilder by b {
        fun toBuilder() = b.copy()
        class Builder internal constructor(
            private var payloadV2: UniversalRequestPayload? = null,
            private var extra: UniversalRequestExtra? = null
        ) : UniversalRequestOrBuilder {
            override fun hasPayloadV2() = payloadV2 != null
            override fun getPayloadV2() = payloadV2 ?: UniversalRequestPayload.newBuilder().build()
            fun setPayloadV2(value: UniversalRequestPayload) = apply { payloadV2 = value }
            fun clearPayloadV2() = apply { payloadV2 = null }
            override fun hasExtra() = extra != null
            override fun getExtra() = extra ?: UniversalRequestExtra.newBuilder().build()
            fun setExtra(value: UniversalRequestExtra) = apply { extra = value }
            fun clearExtra() = apply { extra = null }
            internal fun copy() = Builder(payloadV2, extra)
            fun build() = UniversalRequest(copy())
        }
        companion object { @JvmStatic fun newBuilder() = Builder() }

        class UniversalRequestPayload private constructor() {
            fun toBuilder() = Builder()
            class Builder { fun build() = UniversalRequestPayload() }
            companion object { @JvmStatic fun newBuilder() = Builder() }
        }

        class UniversalRequestExtra private constructor() {
            fun toBuilder() = Builder()
            class Builder { fun build() = UniversalRequestExtra() }
            companion object { @JvmStatic fun newBuilder() = Builder() }
        }

        /**
         * Fields come only through the constructor, with no builder, setters or toBuilder, unlike
         * a protobuf message; each getter still falls back to an empty value when its field is
         * null.
         */
        class UniversalRequestInfo(
            private val payload: PayloadHolder.Payload? = null,
            private val deviceInfo: DeviceInfoHolder.DeviceInfo? = null,
            private val requestInfo: RequestInfoHolder.RequestInfo? = null,
            private val session: SessionHolder.Session? = null,
            private val adInfo: AdInfoHolder.AdInfo? = null,
            private val appInfo: InitializationCompletedEventRequestHolder.InitializationCompletedEventRequest? = null,
            private val userInfo: UserInfoHolder.UserInfo? = null,
            private val privacy: PrivacyHolder.Privacy? = null,
            private val network: PrivacyUpdateRequestHolder.PrivacyUpdateRequest? = null
        ) {
            fun hasPayload() = payload != null
            fun getPayload() = payload ?: PayloadHolder.Payload()
            fun hasDeviceInfo() = deviceInfo != null
            fun getDeviceInfo() = deviceInfo ?: DeviceInfoHolder.DeviceInfo()
            fun hasRequestInfo() = requestInfo != null
            fun getRequestInfo() = requestInfo ?: RequestInfoHolder.RequestInfo()
            fun hasSession() = session != null
            fun getSession() = session ?: SessionHolder.Session()
            fun hasAdInfo() = adInfo != null
            fun getAdInfo() = adInfo ?: AdInfoHolder.AdInfo()
            fun hasAppInfo() = appInfo != null
            fun getAppInfo() = appInfo ?: InitializationCompletedEventRequestHolder.InitializationCompletedEventRequest.newBuilder().build()
            fun hasUserInfo() = userInfo != null
            fun getUserInfo() = userInfo ?: UserInfoHolder.UserInfo()
            fun hasPrivacy() = privacy != null
            fun getPrivacy() = privacy ?: PrivacyHolder.Privacy()
            fun hasNetwork() = network != null
            fun getNetwork() = network ?: PrivacyUpdateRequestHolder.PrivacyUpdateRequest.newBuilder().build()
        }

        class UniversalRequestDevice(
            private val device: Struct? = null,
            private val developerConsent: DeveloperConsentHolder.DeveloperConsent? = null,
            private val timezone: TimezoneHolder.Timezone? = null,
            private val location: Struct? = null,
            private val mediation: MediationHolder.Mediation? = null,
            private val storage: StorageHolder.Storage? = null
        ) {
            fun hasDevice() = device != null
            fun getDevice() = device ?: Struct.getDefaultInstance()
            fun hasDeveloperConsent() = developerConsent != null
            fun getDeveloperConsent() = developerConsent ?: DeveloperConsentHolder.DeveloperConsent.newBuilder().build()
            fun hasTimezone() = timezone != null
            fun getTimezone() = timezone ?: TimezoneHolder.Timezone()
            fun hasLocation() = location != null
            fun getLocation() = location ?: Struct.getDefaultInstance()
            fun hasMediation() = mediation != null
            fun getMediation() = mediation ?: MediationHolder.Mediation()
            fun hasStorage() = storage != null
            fun getStorage() = storage ?: StorageHolder.Storage()
        }
    }
}
