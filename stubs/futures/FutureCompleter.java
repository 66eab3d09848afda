// Stand-in for CameraX's CallbackToFutureAdapter.Completer: completes the future it was made for.
package futures;

import concurrent.PendingResult;

public class FutureCompleter {
    public final PendingResult future;

    public FutureCompleter(PendingResult future) {
        this.future = future;
    }

    public boolean set(Object value) {
        return future.complete(value, null);
    }

    public boolean setException(Throwable failure) {
        return future.complete(null, failure);
    }
}
