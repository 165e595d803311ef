package contract

import android.content.Context
import android.content.Intent

abstract class ResultContract<I, O> {

    /**
     * Wrapper type for the return value of [getSynchronousResult], so that a synchronously
     * produced null value can be told apart from no result at all.
     */
    class SyncResult<T>(val value: T)

    /**
     * Create an intent for the given input
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Convert a result code and result intent to O
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Synchronous result for the given input, or null when none is available.
     * Returns null unless overridden.
     */
    open fun getSynchronousResult(context: Context, input: I): SyncResult<O>? = null
}
