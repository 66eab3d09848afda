// Stand-in for CameraX's use-case attachment store: entries keyed by use-case key, guarded by a lock.
package u0;

import java.util.HashMap;
import java.util.Map;

import y.p_2;

public class d {
    public final Object a = new Object();
    public final Map<p_2, Object> h = new HashMap<>();
}
