// Stand-in for CameraX's CameraRepository: the open cameras, the ones being released, and the shared deinit future.
package camera;

import concurrent.PendingResult;

import futures.FutureCompleter;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CameraRepository {
    public final Object lock = new Object();
    public final Map<String, CameraHandle> cameras = new LinkedHashMap<>();
    public final Set<CameraHandle> releasingCameras = new HashSet<>();
    public FutureCompleter deinitCompleter;
    public PendingResult deinitFuture;
}
