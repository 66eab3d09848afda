/*
 * Jobs 7-13 through the app as the host runs it: the finder channel starts and stops DriveService,
 * the service's engine calls drive-io on both storage backends, listed folders are watched, the USB
 * route is probed from a broadcast and from the provider, and progress follows the screen.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import messaging.BinaryMessenger;
import com.ralvanex.swiftbridge.DriveService;
import host.Host;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import messaging.ChannelResult;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test starts from a storage folder holding docs/a.txt. startService starts the activity and
 * asks the finder channel to start DriveService with a grant. drive-io calls are then handled on
 * the service's own engine.
 */
@RunWith(RobolectricTestRunner.class)
public class FileServiceJobsTest {
    /**
     * Used as the grant's pin and as a valid USB pin and ticket.
     */
    static final String HEX = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef";
    /**
     * The SHA-256 hex digest that drive-io "matches" accepts for a.txt together with size 5.
     */
    static final String HELLO_SHA = "2cf24dba5fb0a30e26e83b2ac5b9e29e1b161e5c1fa7425e73043362938b9824";
    /**
     * The path prefix under which the all-files backend shows host.storage. The document-tree
     * backend takes paths without it.
     */
    static final String VOL = "/\u5185\u90e8\u5b58\u50a8";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    Host host;
    File docs;

    @Before
    public void setUp() throws Exception {
        // Every test relies on docs/a.txt holding five bytes, both for fileCalls and for the
        // watcher counts.
        host = new Host(temp.newFolder("storage"));
        docs = new File(host.storage, "docs");
        docs.mkdir();
        Files.write(new File(docs, "a.txt").toPath(), "hello".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Arguments alternate key then value, and keys must be Strings. No arguments gives an empty
     * map.
     */
    static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Grant arguments for finder start. Token and port vary so a repeated start can be seen
     * reconfiguring the service.
     */
    Map<String, Object> grant(String token, int port) {
        return args("owner", "mac", "pin", HEX, "token", token, "host", "127.0.0.1", "port", port, "writable", true);
    }

    String startService() {
        host.start();
        // Waits for the reply and returns its value, the session id.
        return (String) host.call("finder", "start", grant("t1", 5000)).await().value;
    }

    /**
     * Extra pairs go in first, so op and path overwrite any pair of the same name.
     */
    Host.Reply io(String op, String path, Object... more) {
        Map<String, Object> call = args(more);
        call.put("op", op);
        call.put("path", path);
        return host.call("drive-io", "file", call).await();
    }

    int count(String method) {
        int n = 0;
        for (BinaryMessenger.DartCall call : host.calls) {
            // Counts every recorded Dart call with that method name.
            n += call.method.equals(method) ? 1 : 0;
        }
        return n;
    }

    String log() throws Exception {
        File file = new File(host.app.getFilesDir(), "finder-diagnostics.txt");
        // A missing log reads as empty, so contains checks fail instead of throwing.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void job07_startAndStopOnTheFinderChannelReachTheService() {
        host.allFiles(true);
        String session = startService();
        // The session id is 32 lowercase hex characters.
        assertTrue(session, session.matches("[0-9a-f]{32}"));
        assertNotNull(DriveService.instance);
        assertEquals(session, host.call("finder", "stop", null).await().value);
        // instance is set while the service runs, and stop clears it after answering the same
        // session.
        assertNull(DriveService.instance);
    }

    @Test
    public void job08_serviceSavesTheGrantRunsTheEngineAndRestoresAfterARestart() throws Exception {
        host.allFiles(true);
        String session = startService();
        DriveService service = DriveService.instance;
        // The service runs its own engine from the finderServiceMain entrypoint, separate from the
        // activity's engine.
        assertEquals("finderServiceMain", service.engine.dartExecutor.entrypoint.function);
        assertTrue(service.engine.dartExecutor.messenger.hasHandler(Host.fullName("drive-io")));
        // The grant is saved in the finder-service preferences and includes the session.
        assertTrue(service.getSharedPreferences("finder-service", 0).getString("grant", "").contains(session));
        // A second start keeps the session and pushes the new token to Dart through a configure
        // call.
        assertEquals(session, host.call("finder", "start", grant("t2", 5000)).await().value);
        assertEquals("t2", ((Map) host.last("configure").arguments).get("token"));
        // After a restart the service reloads the saved grant with the same session and logs that
        // it restored.
        service = (DriveService) host.restart(DriveService.class);
        assertEquals(session, service.config.get("session"));
        assertEquals("finderServiceMain", service.engine.dartExecutor.entrypoint.function);
        assertTrue(log().contains("finder-service restored"));
        assertEquals(session, host.call("finder", "stop", null).await().value);
        // Stop removes the saved grant.
        assertNull(service.getSharedPreferences("finder-service", 0).getString("grant", null));
    }

    @Test
    public void noStorageOrNoGrantRepliesCode1AndStops() throws Exception {
        host.start();
        // Without all-files access, start fails with code service and leaves no running service.
        assertEquals("service", host.call("finder", "start", grant("t1", 5000)).await().code);
        assertNull(DriveService.instance);
        host.allFiles(true);
        // With storage but no saved grant, a restarted service stops at once. Both reasons end up
        // in the log.
        host.restart(DriveService.class);
        assertNull(DriveService.instance);
        assertTrue(log().contains("storage-unavailable") && log().contains("no-active-grant"));
    }

    @Test
    public void theTimeoutAndTheServiceReplyAnswerOnce() {
        host.allFiles(true);
        host.start();
        List<String> answers = new ArrayList<>();
        // Delivers start straight to the messenger with a result that records every answer, so a
        // second answer would show up as an extra entry.
        host.activity.engine.dartExecutor.messenger.deliver(Host.fullName("finder"), "start", grant("t1", 5000), new ChannelResult() {
            public void success(Object result) {
                answers.add("ok");
            }

            public void error(String code, String message, Object details) {
                answers.add(code);
            }

            public void notImplemented() {
            }
        });
        // the system never runs this start, so only the timeout answers; the late reply is dropped
        Intent unanswered = shadowOf(host.app).getNextStartedService();
        // After 15000 ms of host time the timeout answers with code service. The late
        // ResultReceiver reply is then ignored.
        host.waitMs(15000);
        ((ResultReceiver) unanswered.getParcelableExtra("reply")).send(0, new Bundle());
        host.settle();
        // Exactly one answer, the timeout's.
        assertEquals("[service]", answers.toString());
        // A start the service answers promptly gets a value, and waiting past the timeout
        // afterwards must not log a second reply.
        Host.Reply quick = host.call("finder", "start", grant("t1", 5000)).await();
        host.waitMs(15000);
        assertFalse(host.events.toString(), host.events.toString().contains("reply again"));
        assertNotNull(quick.value);
    }

    @Test
    public void job09_fileCallsOnTheAllFilesBackend() throws Exception {
        host.allFiles(true);
        startService();
        fileCalls(VOL + "/docs");
        // An unknown volume name gives missing.
        assertEquals("missing", io("stat", "/Nope/a.txt").code);
        // Android/data under the volume is refused with permission.
        assertEquals("permission", io("mkdir", VOL + "/Android/data/x").code);
        host.allFiles(false);
        // Revoking all-files access makes even stat fail with permission, so access is checked on
        // every call.
        assertEquals("permission", io("stat", VOL + "/docs").code);
    }

    @Test
    public void job10_fileCallsOnTheDocumentTree() throws Exception {
        host.sdk(29);
        // Below 30 the backend is a document tree. Flags 3 persist read (1) and write (2) on it.
        host.app.getContentResolver().takePersistableUriPermission(Host.tree(""), 3);
        startService();
        fileCalls("/docs");
        // Releasing write (2) leaves a read-only grant. The next start reloads it, so mkdir is
        // then refused.
        host.app.getContentResolver().releasePersistableUriPermission(Host.tree(""), 2);
        host.call("finder", "start", grant("t1", 5000)).await();
        assertEquals("permission", io("mkdir", "/docs/x").code);
    }

    /** stat, list, read, put, move, mkdir, delete and matches on a docs folder holding a.txt ("hello"). */
    void fileCalls(String dir) throws Exception {
        Map stat = (Map) io("stat", dir).value;
        assertEquals(true, stat.get("directory"));
        assertEquals("docs", stat.get("name"));
        List list = (List) io("list", dir).value;
        assertEquals(1, list.size());
        assertEquals("a.txt", ((Map) list.get(0)).get("name"));
        assertEquals(5L, ((Map) list.get(0)).get("size"));
        // Offset 1 and size 3 of "hello" give "ell".
        assertEquals("ell", new String((byte[]) io("read", dir + "/a.txt", "offset", 1, "size", 3).value, StandardCharsets.UTF_8));
        // put moves in a staged six-byte file. The declared size matches its content.
        assertNotNull(io("put", dir + "/b.txt", "size", 6, "temporary", host.stage("up", "world!").getPath()).value);
        assertNotNull(io("mkdir", dir + "/sub").value);
        // A second mkdir of the same folder answers exists.
        assertEquals("exists", io("mkdir", dir + "/sub").code);
        assertNotNull(io("move", dir + "/b.txt", "to", dir + "/sub/c.txt").value);
        // The moved file is checked on disk under docs, so both backends must write to the same
        // real folder.
        assertEquals("world!", new String(Files.readAllBytes(new File(docs, "sub/c.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals("missing", io("stat", dir + "/b.txt").code);
        // Delete removes sub even though it still holds c.txt.
        assertNotNull(io("delete", dir + "/sub").value);
        assertFalse(new File(docs, "sub").exists());
        // Reading a directory fails with io.
        assertEquals("io", io("read", dir, "size", 3).code);
        assertEquals(true, host.call("drive-io", "matches", args("path", dir + "/a.txt", "size", 5, "sha256", HELLO_SHA)).await().value);
        // matches needs both size and digest to agree. Size 4 with the right digest is false.
        assertEquals(false, host.call("drive-io", "matches", args("path", dir + "/a.txt", "size", 4, "sha256", HELLO_SHA)).await().value);
    }

    @Test
    public void job11_aListedFolderIsWatchedOncePerBurstAndAtMost32() throws Exception {
        host.allFiles(true);
        startService();
        // Listing a folder starts watching it.
        io("list", VOL + "/docs");
        Files.write(new File(docs, "n1").toPath(), new byte[1]);
        Files.write(new File(docs, "n2").toPath(), new byte[1]);
        // Two changes in one burst must give one directoryChanged. The real sleep lets the file
        // observer fire, and waitMs advances host time past the delay.
        Thread.sleep(300);
        host.waitMs(800);
        assertEquals(1, count("directoryChanged"));
        new File(docs, "n1").delete();
        Thread.sleep(300);
        host.waitMs(800);
        // A later delete is a new burst, bringing the count to two.
        assertEquals(2, count("directoryChanged"));
        // Listing 33 more folders makes 34 listed in all. Only 32 stay watched, and docs, listed
        // first, is evicted.
        for (int i = 0; i < 33; i++) {
            new File(host.storage, "f" + i).mkdir();
            io("list", VOL + "/f" + i);
        }
        Map watched = DriveService.instance.observerSet.observers;
        assertEquals(32, watched.size());
        assertFalse(watched.containsKey(docs.getCanonicalFile()));
        host.call("finder", "stop", null).await();
        // Stop clears every watcher.
        assertTrue(watched.isEmpty());
    }

    @Test
    public void job12_usbProbeFromTheBroadcastAndTheProvider() throws Exception {
        host.allFiles(true);
        startService();
        DriveService service = DriveService.instance;
        host.broadcast("com.ralvanex.swiftbridge.USB_CONNECT", args("pin", HEX, "port", 5001, "ticket", HEX));
        // A valid invitation makes the service ask Dart probeUSB with the port.
        BinaryMessenger.DartCall probe = host.last("probeUSB");
        assertEquals(5001, probe.arguments);
        // Answering true makes the service adopt port 5001: in its config, in a configure call, in
        // the saved grant and as connected.
        probe.answer(true);
        host.settle();
        assertEquals(5001, service.config.get("port"));
        assertEquals(5001, ((Map) host.last("configure").arguments).get("port"));
        assertTrue(service.getSharedPreferences("finder-service", 0).getString("grant", "").contains("5001"));
        assertEquals(Boolean.TRUE, service.connected);
        // The provider's connect takes the pin as its argument and a port in extras. Its reply
        // waits for the probe answer.
        Host.Reply reply = host.provider("connect", HEX, args("port", 5002));
        host.last("probeUSB").answer(true);
        assertEquals(true, ((Map) reply.await().value).get("connected"));
        assertEquals(5002, service.config.get("port"));
    }

    @Test
    public void aBadPinPortOrTicketIsRefused() {
        host.allFiles(true);
        startService();
        // Cleared so that last("probeUSB") can only find probes raised by the calls below.
        host.calls.clear();
        // A short pin and a port below the allowed range are refused with IllegalArgumentException
        // as the code.
        assertEquals("IllegalArgumentException", host.provider("connect", "1234", args("port", 5001)).await().code);
        assertEquals("IllegalArgumentException", host.provider("connect", HEX, args("port", 80)).await().code);
        // A pin that is valid hex but differs from the granted one, a non-hex ticket and port
        // 99999, beyond 65535, are each dropped.
        host.broadcast("com.ralvanex.swiftbridge.USB_CONNECT", args("pin", HEX.replace('0', 'f'), "port", 5001, "ticket", HEX));
        host.broadcast("com.ralvanex.swiftbridge.USB_CONNECT", args("pin", HEX, "port", 5001, "ticket", "nope"));
        host.broadcast("com.ralvanex.swiftbridge.USB_CONNECT", args("pin", HEX, "port", 99999, "ticket", HEX));
        assertNull(host.last("probeUSB"));
    }

    @Test
    public void job13_progressReachesTheFinderChannelWhileVisible() throws Exception {
        host.allFiles(true);
        startService();
        // Progress on drive-io is forwarded to Dart. Integer arguments come back as Long values.
        host.call("drive-io", "progress", args("label", "up", "file", "a.txt", "done", 2, "bytes", 5));
        Map progress = (Map) host.last("progress").arguments;
        assertEquals("a.txt", progress.get("file"));
        assertEquals(2L, progress.get("done"));
        host.activity("stop");
        // Stopping the activity marks the service invisible, and progress is then held back.
        assertFalse(DriveService.instance.visible);
        int before = count("progress");
        host.call("drive-io", "progress", args("label", "up", "file", "a.txt", "done", 5, "bytes", 5));
        assertEquals(before, count("progress"));
        host.activity("start");
        // Starting again replays the latest progress, done 5.
        assertEquals(5L, ((Map) host.last("progress").arguments).get("done"));
        host.broadcast(Intent.ACTION_SCREEN_OFF, null);
        // Screen-off broadcasts are logged with the interactive state.
        assertTrue(log().contains("power interactive="));
    }
}
