/*
 * Job 15, update install on the "update" channel (TaskHandler(6, UpdateInstaller)): the downloaded
 * archive is verified off the UI thread, then the installer opens, or the unknown-sources settings
 * first, whose result (4820) retries.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import host.Host;
import java.io.IOException;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test starts a Host. host.update prepares a downloaded archive from a version name, a
 * version code and a third value that the signature check compares.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {
    static final String SETTINGS = "activity android.settings.MANAGE_UNKNOWN_APP_SOURCES package:com.ralvanex.swiftbridge";
    static final String INSTALLER = "activity android.intent.action.INSTALL_PACKAGE content://com.ralvanex.swiftbridge.open-files/updates/SwiftBridge.apk";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Host host;

    @Before
    public void start() throws IOException {
        host = new Host(tmp.newFolder());
        host.start();
    }

    /**
     * Does not await, so a test can inspect the reply while it is still pending.
     */
    Host.Reply install(String version) {
        return host.call("update", "install", Host.parse("{\"version\":\"" + version + "\"}"));
    }

    List<String> screens() {
        // Polls up to 500 times, 10 ms of host time each, until a settings or installer screen
        // starts, because verification runs off the UI thread.
        for (int i = 0; i < 500 && !host.events.contains(SETTINGS) && !host.events.contains(INSTALLER); i++) {
            host.waitMs(10);
        }
        return host.started();
    }

    @Test
    public void updateJob() throws IOException {
        host.update("2.0", 2, "a1");
        Host.Reply reply = install("2.0");
        assertEquals(List.of(SETTINGS), screens());
        // Without install permission the settings page opens and the reply is still pending.
        assertNull(reply.text);
        // A second install while one is pending fails at once.
        assertEquals("error UPDATE 安装处理正在进行中", install("2.0").await().text);
        host.installs(true);
        // After permission is granted, result 4820 retries and opens the installer, answering
        // true.
        host.result(4820, 0, null);
        assertEquals("ok true", reply.await().text);
        assertEquals(List.of(SETTINGS, INSTALLER), screens());
    }

    @Test
    public void installRefusesArchivesThatAreNotANewerBuildOfThisApp() throws IOException {
        // With no archive prepared, install fails as unreadable.
        assertEquals("error UPDATE 无法读取更新安装包", install("2.0").await().text);
        host.update("2.0", 2, "a1");
        // The archive's version name must equal the requested version, and version code 1 is not
        // newer.
        assertEquals("error UPDATE 安装包与当前闪桥版本不匹配", install("3.0").await().text);
        host.update("2.0", 1, "a1");
        assertEquals("error UPDATE 安装包与当前闪桥版本不匹配", install("2.0").await().text);
        // The same version with a different third value fails the signature check.
        host.update("2.0", 2, "b2");
        assertEquals("error UPDATE 更新安装包的签名与当前闪桥不一致", install("2.0").await().text);
    }

    @Test
    public void settingsResultWithoutPermissionAnswersFalseAndAllowedOpensInstallerAtOnce() throws IOException {
        host.update("2.0", 2, "a1");
        Host.Reply reply = install("2.0");
        screens();
        // Result 4820 without permission answers false.
        host.result(4820, 0, null);
        assertEquals("ok false", reply.await().text);
        host.installs(true);
        // With permission already granted, install opens the installer directly.
        assertEquals("ok true", install("2.0").await().text);
        assertEquals(List.of(SETTINGS, INSTALLER), screens());
    }
}
