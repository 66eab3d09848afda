// Stand-in for CameraX's AsyncFunction: maps a value to a future.
package camerafutures;

import concurrent.PendingResult;

public interface AsyncTransform {
    PendingResult apply(Object value);
}
