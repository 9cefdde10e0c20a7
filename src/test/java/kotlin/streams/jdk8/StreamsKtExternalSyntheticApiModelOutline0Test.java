/*
 * Checks the forwarding helpers of StreamsKtExternalSyntheticApiModelOutline0 against the JDK
 * types they return. It covers a cached ClassValue lookup, a StringJoiner built from delimiter,
 * prefix and suffix, and a new CompletableFuture that is not yet complete. It also calls noOp and
 * checks that newSniHostName throws IllegalArgumentException for the input given.
 */
package kotlin.streams.jdk8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.concurrent.CompletableFuture;

import org.junit.Test;

public class StreamsKtExternalSyntheticApiModelOutline0Test {

	@Test
	public void forwardersKeepTheirPromises() {
		ClassValue<Object> cache = new ClassValue<Object>() {
			@Override
			protected Object computeValue(Class<?> type) {
				return new Object();
			}
		};
		Object first = StreamsKtExternalSyntheticApiModelOutline0.getCached(cache, String.class);
		// ClassValue computes its value once per class, so the second lookup for String returns
		// the very same object.
		assertSame(first, StreamsKtExternalSyntheticApiModelOutline0.getCached(cache, String.class));

		assertEquals("[a, b]", StreamsKtExternalSyntheticApiModelOutline0.newStringJoiner(", ", "[", "]").add("a").add("b").toString());

		CompletableFuture<String> future = StreamsKtExternalSyntheticApiModelOutline0.newCompletableFuture();
		assertFalse(future.isDone());

		StreamsKtExternalSyntheticApiModelOutline0.noOp();
		assertThrows(IllegalArgumentException.class, () -> StreamsKtExternalSyntheticApiModelOutline0.newSniHostName(""));
	}
}
