// Stand-in for the Unity Ads gateway DSL builders (SDK not served here), modelled on PrivacyUpdateRequestDsls.
@file:OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
package gateway.v1

public object AdDataRefreshResponseDsls {
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class AdDataRefreshResponseDsl private constructor(
    private val _builder: gateway.v1.AdDataRefreshResponseHolder.AdDataRefreshResponse.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gateway.v1.AdDataRefreshResponseHolder.AdDataRefreshResponse.Builder): AdDataRefreshResponseDsl = AdDataRefreshResponseDsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): gateway.v1.AdDataRefreshResponseHolder.AdDataRefreshResponse = _builder.build()

    public var adData: gateway.v1.AdDataHolder.AdData
      @JvmName("getAdData")
      get() = _builder.getAdData()
      @JvmName("setAdData")
      set(value) {
        _builder.setAdData(value)
      }
    /**
     * There is no hasAdData here, unlike the protobuf Kotlin DSL, which offers a has function
     * beside the clear function of each message field; dynamicDeviceInfo, sdkInfo, payloadV2 and
     * extra below lack theirs too.
     */
    public fun clearAdData() {
      _builder.clearAdData()
    }
  }
}

public object DeveloperConsentDsls {
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class DeveloperConsentDsl private constructor(
    private val _builder: gateway.v1.DeveloperConsentHolder.DeveloperConsent.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gateway.v1.DeveloperConsentHolder.DeveloperConsent.Builder): DeveloperConsentDsl = DeveloperConsentDsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): gateway.v1.DeveloperConsentHolder.DeveloperConsent = _builder.build()
  }
}

public object InitializationCompletedEventRequestDsls {
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class InitializationCompletedEventRequestDsl private constructor(
    private val _builder: gateway.v1.InitializationCompletedEventRequestHolder.InitializationCompletedEventRequest.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gateway.v1.InitializationCompletedEventRequestHolder.InitializationCompletedEventRequest.Builder): InitializationCompletedEventRequestDsl = InitializationCompletedEventRequestDsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): gateway.v1.InitializationCompletedEventRequestHolder.InitializationCompletedEventRequest = _builder.build()

    public var dynamicDeviceInfo: gateway.v1.DynamicDeviceInfoHolder.DynamicDeviceInfo
      @JvmName("getDynamicDeviceInfo")
      get() = _builder.getDynamicDeviceInfo()
      @JvmName("setDynamicDeviceInfo")
      set(value) {
        _builder.setDynamicDeviceInfo(value)
      }
    public fun clearDynamicDeviceInfo() {
      _builder.clearDynamicDeviceInfo()
    }

    public var sdkInfo: gateway.v1.SdkInfoHolder.SdkInfo
      @JvmName("getSdkInfo")
      get() = _builder.getSdkInfo()
      @JvmName("setSdkInfo")
      set(value) {
        _builder.setSdkInfo(value)
      }
    public fun clearSdkInfo() {
      _builder.clearSdkInfo()
    }
  }
}

public object PlacementDsls {
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class PlacementDsl private constructor(
    private val _builder: gateway.v1.PlacementHolder.Placement2.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gateway.v1.PlacementHolder.Placement2.Builder): PlacementDsl = PlacementDsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): gateway.v1.PlacementHolder.Placement2 = _builder.build()
  }
}

public object UniversalRequestDsls {
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class UniversalRequestDsl private constructor(
    private val _builder: gateway.v1.UniversalRequestHolder.UniversalRequest.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gateway.v1.UniversalRequestHolder.UniversalRequest.Builder): UniversalRequestDsl = UniversalRequestDsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): gateway.v1.UniversalRequestHolder.UniversalRequest = _builder.build()

    public var payloadV2: gateway.v1.UniversalRequestHolder.UniversalRequest.UniversalRequestPayload
      @JvmName("getPayloadV2")
      get() = _builder.getPayloadV2()
      @JvmName("setPayloadV2")
      set(value) {
        _builder.setPayloadV2(value)
      }
    public fun clearPayloadV2() {
      _builder.clearPayloadV2()
    }

    public var extra: gateway.v1.UniversalRequestHolder.UniversalRequest.UniversalRequestExtra
      @JvmName("getExtra")
      get() = _builder.getExtra()
      @JvmName("setExtra")
      set(value) {
        _builder.setExtra(value)
      }
    public fun clearExtra() {
      _builder.clearExtra()
    }
  }

  public object UniversalRequestPayloadDsl {
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: gateway.v1.UniversalRequestHolder.UniversalRequest.UniversalRequestPayload.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: gateway.v1.UniversalRequestHolder.UniversalRequest.UniversalRequestPayload.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): gateway.v1.UniversalRequestHolder.UniversalRequest.UniversalRequestPayload = _builder.build()
    }
  }

  public object UniversalRequestExtraDsl {
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: gateway.v1.UniversalRequestHolder.UniversalRequest.UniversalRequestExtra.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: gateway.v1.UniversalRequestHolder.UniversalRequest.UniversalRequestExtra.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): gateway.v1.UniversalRequestHolder.UniversalRequest.UniversalRequestExtra = _builder.build()
    }
  }
}
