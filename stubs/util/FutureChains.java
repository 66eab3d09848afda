// Stand-in for CameraX's CallbackToFutureAdapter.getFuture: a new future whose completer goes to the resolver.
package util;

import concurrent.PendingResult;

import futures.FutureCompleter;
import futures.FutureResolver;

public final class FutureChains {
    public static PendingResult getFuture(FutureResolver resolver) {
        PendingResult future = new PendingResult();
        FutureCompleter completer = new FutureCompleter(future);
        try {
            resolver.execute(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return future;
    }
}
