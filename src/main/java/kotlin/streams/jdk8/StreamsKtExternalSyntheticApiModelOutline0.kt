/*
 * Exposes JDK calls as static methods that pass their arguments straight through and return the
 * JDK result, sharing no state.
 */
package kotlin.streams.jdk8

import java.util.StringJoiner
import java.util.concurrent.CompletableFuture

import javax.net.ssl.SNIHostName

// Static forwarders to JDK API calls
object StreamsKtExternalSyntheticApiModelOutline0 {
    /**
     * ClassValue computes a class's value on the first get and returns that cached value
     * afterwards.
     */
    @JvmStatic
    fun getCached(cache: ClassValue<*>, clazz: Class<*>): Any? = cache.get(clazz)
    @JvmStatic
    fun newStringJoiner(delimiter: CharSequence, prefix: CharSequence, suffix: CharSequence): StringJoiner = StringJoiner(delimiter, prefix, suffix)
    @JvmStatic
    fun <T> newCompletableFuture(): CompletableFuture<T> = CompletableFuture<T>()
    /**
     * SNIHostName throws IllegalArgumentException for a hostname it cannot accept.
     */
    @JvmStatic
    fun newSniHostName(hostname: String): SNIHostName = SNIHostName(hostname)
    // Does nothing
    @JvmStatic
    fun noOp(): Unit {}
}
