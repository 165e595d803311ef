/*
 * Converts between Kotlin and Java durations. It splits a duration into whole seconds plus a
 * nanosecond part on the way out, and sums the two parts on the way in.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.time

import kotlin.SinceKotlin
import kotlin.WasExperimental
import kotlin.internal.InlineOnly
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.toDuration

/**
 * Converts this [Duration] to a [java.time.Duration].
 */
@SinceKotlin("1.6")
@WasExperimental(ExperimentalTime::class)
@InlineOnly
public inline fun Duration.toJavaDuration(): java.time.Duration {
    // Both parts carry the duration's sign, and ofSeconds normalizes a negative nano adjustment,
    // so -1.5s becomes ofSeconds(-1, -500000000), which equals -1.5s.
    return java.time.Duration.ofSeconds(this.inWholeSeconds, this.nanosecondsComponent.toLong())
}

/**
 * Converts this [java.time.Duration] to a [Duration].
 */
@SinceKotlin("1.6")
@WasExperimental(ExperimentalTime::class)
@InlineOnly
public inline fun java.time.Duration.toKotlinDuration(): Duration {
    // A Java duration keeps nano within 0..999999999 and puts the sign in seconds, so -1.5s
    // arrives as -2 seconds plus 500000000 nanos and sums back to -1.5s.
    return this.seconds.toDuration(DurationUnit.SECONDS) + this.nano.toDuration(DurationUnit.NANOSECONDS)
}
