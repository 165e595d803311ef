/*
 * Extension helpers for java.util.Optional that unwrap it with a default or null, or turn it into
 * an empty or one-element sequence, list, set or collection. Each checks isPresent before get,
 * apart from getOrNull, which relies on orElse, so get is never called on an empty Optional.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package util.optional

import java.util.Optional

/**
 * Yields one element when present, none when empty.
 */
@SinceKotlin("1.8")
@WasExperimental(ExperimentalStdlibApi::class)
fun <T> Optional<out T>.asSequence(): Sequence<T> = if (isPresent) sequenceOf(get()) else emptySequence()

/**
 * The default is evaluated by the caller even when a value is present; getOrElseGet avoids that.
 */
@SinceKotlin("1.8")
@WasExperimental(ExperimentalStdlibApi::class)
inline fun <T> Optional<out T>.getOrDefault(defaultValue: T): T = if (isPresent) get() else defaultValue

/**
 * The lambda runs only when the Optional is empty.
 */
@SinceKotlin("1.8")
@WasExperimental(ExperimentalStdlibApi::class)
inline fun <T> Optional<out T>.getOrElseGet(defaultValue: () -> T): T = if (isPresent) get() else defaultValue()

@SinceKotlin("1.8")
@WasExperimental(ExperimentalStdlibApi::class)
fun <T> Optional<T>.getOrNull(): T? = orElse(null)

/**
 * Adds at most one element and returns the same destination object it was given.
 */
@SinceKotlin("1.8")
@WasExperimental(ExperimentalStdlibApi::class)
fun <T, C : MutableCollection<in T>> Optional<T>.toCollection(destination: C): C = if (isPresent) {
    // apply returns the same destination, so calls can be chained on the result.
    destination.apply { add(get()) }
} else {
    destination
}

@SinceKotlin("1.8")
@WasExperimental(ExperimentalStdlibApi::class)
fun <T> Optional<out T>.toList(): List<T> = if (isPresent) listOf(get()) else emptyList()

@SinceKotlin("1.8")
@WasExperimental(ExperimentalStdlibApi::class)
fun <T> Optional<out T>.toSet(): Set<T> = if (isPresent) setOf(get()) else emptySet()
