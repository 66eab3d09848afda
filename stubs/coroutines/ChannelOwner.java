// Stand-in for a kotlinx coroutine Job; none is made or completed here, so no completion handler ever runs.
package coroutines;

import app.bridge.FutureFunction;

public class ChannelOwner {
    public void invokeOnCompletion(FutureFunction handler) {
    }
}
