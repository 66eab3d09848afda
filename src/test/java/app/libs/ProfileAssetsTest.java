/*
 * SafFileSystem mode 2 (profile-installer assets): the profile version for the SDK, a missing
 * asset, and results passed to the callback on the executor (DeferredTask kind 2).
 */
package app.libs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.bridge2.SafFileSystem;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileAssetsTest {
    @Test
    public void resultsReachTheCallbackThroughTheExecutor() throws IOException {
        List<String> results = new ArrayList<>();
        profileinstaller.DiagnosticsCallback callback = new profileinstaller.DiagnosticsCallback() {
            public void onProfileCompressed() {
                results.add("compressed");
            }

            public void onResultReceived(int code, Object data) {
                results.add(code + " " + data);
            }
        };
        // Runnable::run as the executor runs each dispatched result on the calling thread, so
        // results are filled before the assertions run.
        SafFileSystem assets = new SafFileSystem(RuntimeEnvironment.getApplication().getAssets(), Runnable::run, callback, "p", null);

        // At the runner's SDK level, the chosen profile version is the V015_S bytes, held in
        // cache.
        assertArrayEquals(profileinstaller.ProfileVersion.V015_S, (byte[]) assets.cache);
        // A missing asset yields null rather than an exception.
        assertNull(assets.openAssetStream(RuntimeEnvironment.getApplication().getAssets(), "missing.prof"));
        // The code and data reach onResultReceived and are recorded as 'code data';
        // onProfileCompressed is not called.
        assets.dispatchEvent(3, "done");
        assertEquals(List.of("3 done"), results);
    }
}
