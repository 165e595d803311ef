/*
 * Creates DeveloperConsent messages through DeveloperConsentDsl. The builder comes from newBuilder
 * for a fresh message or from toBuilder for copy, so copy leaves the receiver unchanged and
 * returns a new message.
 */
package gateway.v1

@kotlin.jvm.JvmName("-initializedeveloperConsent")
public inline fun DeveloperConsent(block: DeveloperConsentDsls.DeveloperConsentDsl.() -> kotlin.Unit): gateway.v1.DeveloperConsentHolder.DeveloperConsent =
  DeveloperConsentDsls.DeveloperConsentDsl._create(gateway.v1.DeveloperConsentHolder.DeveloperConsent.newBuilder()).apply { block() }._build()
public inline fun gateway.v1.DeveloperConsentHolder.DeveloperConsent.copy(block: DeveloperConsentDsls.DeveloperConsentDsl.() -> kotlin.Unit): gateway.v1.DeveloperConsentHolder.DeveloperConsent =
  DeveloperConsentDsls.DeveloperConsentDsl._create(this.toBuilder()).apply { block() }._build()
