package androidx.privacysandbox.ads.adservices.java.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import support.AsyncResult;

/**
 * Hands an AsyncResult on to a future's completer.
 */
public final class CoroutineAdapterKt {
    /**
     * When the result ends, the completer gets its value, its failure or its cancellation. Returns
     * tag, the label the future is shown with.
     */
    public static Object forwardResult(AsyncResult<?> result, Object tag, CallbackToFutureAdapter.Completer<Object> completer) {
        result.invokeOnCompletion(() -> {
            if (result.isCancelled()) {
                completer.setCancelled();
            } else if (result.getFailure() != null) {
                completer.setException(result.getFailure());
            } else {
                completer.set(result.getValue());
            }
        });
        return tag;
    }
}
