/*
 * Creates and copies InitializationCompletedEventRequest messages by running a DSL block over a
 * builder and then building it. copy starts from toBuilder, so the original message is unchanged.
 * The two OrNull properties work on both messages and builders, and they return null when their
 * submessage field is unset.
 */
package gateway.v1

/**
 * The leading hyphen makes this name invalid in Java source, so only Kotlin callers can reach the
 * builder function.
 */
@kotlin.jvm.JvmName("-initializeinitializationCompletedEventRequest")
public inline fun InitializationCompletedEventRequest(block: InitializationCompletedEventRequestDsls.InitializationCompletedEventRequestDsl.() -> kotlin.Unit): gateway.v1.InitializationCompletedEventRequestHolder.InitializationCompletedEventRequest =
  InitializationCompletedEventRequestDsls.InitializationCompletedEventRequestDsl._create(gateway.v1.InitializationCompletedEventRequestHolder.InitializationCompletedEventRequest.newBuilder()).apply { block() }._build()
public inline fun gateway.v1.InitializationCompletedEventRequestHolder.InitializationCompletedEventRequest.copy(block: InitializationCompletedEventRequestDsls.InitializationCompletedEventRequestDsl.() -> kotlin.Unit): gateway.v1.InitializationCompletedEventRequestHolder.InitializationCompletedEventRequest =
  InitializationCompletedEventRequestDsls.InitializationCompletedEventRequestDsl._create(this.toBuilder()).apply { block() }._build()
public val gateway.v1.InitializationCompletedEventRequestHolder.InitializationCompletedEventRequestOrBuilder.dynamicDeviceInfoOrNull: gateway.v1.DynamicDeviceInfoHolder.DynamicDeviceInfo?
  get() = if (hasDynamicDeviceInfo()) getDynamicDeviceInfo() else null
public val gateway.v1.InitializationCompletedEventRequestHolder.InitializationCompletedEventRequestOrBuilder.sdkInfoOrNull: gateway.v1.SdkInfoHolder.SdkInfo?
  get() = if (hasSdkInfo()) getSdkInfo() else null
