/*
 * The combination checkers of the known cameras, keyed by camera id. Lookups hold lock.
 */
package app.bridge;

import java.util.HashMap;
import java.util.Map;

import pipe.CombinationChecker;

public class CameraRegistry {
    public final Map<String, CombinationChecker> cameras = new HashMap<>();
    public final Object lock = new Object();
}
