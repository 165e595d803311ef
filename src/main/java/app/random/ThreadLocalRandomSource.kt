/*
 * Adapts ThreadLocalRandom to Kotlin's Random API; the suppression lets it extend the internal
 * AbstractPlatformRandom class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.random

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

internal class ThreadLocalRandomSource : AbstractPlatformRandom() {
    /**
     * Each call fetches the calling thread's generator, so no generator is stored in the instance;
     * from is inclusive and until exclusive.
     */
    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
    override fun nextDouble(until: Double): Double = ThreadLocalRandom.current().nextDouble(until)
    override fun nextLong(until: Long): Long = ThreadLocalRandom.current().nextLong(until)
    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)
    override val impl: java.util.Random
        get() = ThreadLocalRandom.current()
}
