/*
 * Checks two helpers under Robolectric. ChannelHandler splits a slash path into segments and
 * resolves them against named volume roots, refusing the Android/data area. DiagnosticsLog keeps a
 * rolling file capped in length, with the newest line first.
 */
package app.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.bridge2.DiagnosticsLog;
import app.core.ChannelHandler;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The Kotlin-like helpers behind ChannelHandler's path checks and DiagnosticsLog's rolling log.
@RunWith(RobolectricTestRunner.class)
public class PathAndLogRulesTest {
    @Test
    public void pathsResolveUnderTheirVolumeAndRefuseAndroidDataInAnyCase() throws Exception {
        // Canonical, so the expected File compared by File.equals has no symbolic-link or relative
        // parts.
        File volume = Files.createTempDirectory("volume").toFile().getCanonicalFile();
        // The first path segment picks the root by name, so "/Internal/..." resolves under this
        // temporary volume.
        Map roots = Collections.singletonMap("Internal", volume);
        assertEquals(new File(volume, "Android/media/a.jpg"),
                ChannelHandler.resolveFile(roots, ChannelHandler.splitPathSegments("/Internal/Android/media/a.jpg")));
        // The refusal ignores letter case: "android/DATA" throws SecurityException, while
        // Android/media resolves.
        assertThrows(SecurityException.class,
                () -> ChannelHandler.resolveFile(roots, ChannelHandler.splitPathSegments("/Internal/android/DATA/x")));
        // A double slash makes an empty segment, which splitting already rejects before any
        // resolution.
        assertThrows(IllegalArgumentException.class, () -> ChannelHandler.splitPathSegments("/Internal//a"));
    }

    @Test
    public void logKeepsTheNewest300LinesNewestFirst() throws Exception {
        DiagnosticsLog log = new DiagnosticsLog(RuntimeEnvironment.getApplication(), true);
        // 305 entries is five over the cap, so key0 to key4 must be dropped.
        for (int i = 0; i < 305; i++) {
            log.log("key" + i, "event");
        }
        String[] lines = new String(Files.readAllBytes(log.file.getBaseFile().toPath())).split("\n");
        assertEquals(300, lines.length);
        // Newest first: index 0 holds the last write, key304, and index 299 holds key5, the oldest
        // one kept.
        assertTrue(lines[0].endsWith("key304 event"));
        assertTrue(lines[299].endsWith("key5 event"));
    }
}
