// Stand-in for CameraX's Futures.immediateFuture(null): a future already completed with null.
package camerafutures;

import concurrent.PendingResult;

public final class CompletedFutures {
    public static final PendingResult EMPTY = new PendingResult();

    static {
        EMPTY.complete(null, null);
    }
}
