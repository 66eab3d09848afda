/*
 * Jobs 1-6 of the activity through the host: start and channels, pairing link, USB invitation,
 * storage access, battery settings and diagnostics.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import app.bridge2.FinderController;
import host.Host;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test builds a fresh Host over its own temporary folder and drives the activity through it
 * with start and lifecycle calls, VIEW links, broadcasts, channel calls and activity results.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {
    /**
     * A 64-character lowercase hex value used as both pin and ticket in well-formed invitations.
     */
    static final String HEX = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef";
    /**
     * The broadcast action the activity treats as a USB invitation.
     */
    static final String USB = "com.ralvanex.swiftbridge.USB_CONNECT";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Host host;

    @Before
    public void setUp() throws Exception {
        // A new Host per test, so no handler, receiver or stored link carries over between tests.
        host = new Host(tmp.newFolder());
    }

    @Test
    public void job01_startWiresTheChannelsAndStopUnregistersTheReceivers() {
        host.start();
        // Start must register all five channels on the engine's messenger, each under its
        // Host.fullName.
        for (String channel : new String[] {"events", "storage", "finder", "files", "update"}) {
            assertTrue(channel, host.activity.engine.dartExecutor.messenger.hasHandler(Host.fullName(channel)));
        }
        assertEquals(Host.fullName("events"), host.activity.eventChannel.name);
        // The controller behind finderController.getValue() must talk on the same full finder
        // channel name.
        assertEquals(Host.fullName("finder"), ((FinderController) host.activity.finderController.getValue()).channel.name);
        // Start registers two receivers, and stop must remove both. The channel handlers stay
        // until destroy.
        assertEquals(2, host.receivers().size());
        host.activity("stop");
        assertEquals(List.of(), host.receivers());
        host.activity("destroy");
        assertFalse(host.activity.engine.dartExecutor.messenger.hasHandler(Host.fullName("events")));
    }

    @Test
    public void job02_aPairingLinkIsAnnouncedAndTakenOnce() {
        host.start();
        // A pairing link arrives as a VIEW intent. Dart only gets an "available" call and must
        // fetch the link with take.
        host.view("swiftbridge://pair/v1?code=abc");
        assertEquals("available", host.last("available").method);
        assertEquals("swiftbridge://pair/v1?code=abc", host.call("events", "take", null).value);
        // take hands the link out once. The second take answers null because the first one cleared
        // it.
        assertNull(host.call("events", "take", null).value);
    }

    @Test
    public void otherLinksAreIgnoredAndAColdStartKeepsItsLink() {
        host.start();
        // This link, the wrong scheme on the next line and an over-long pairing path (2030 extra
        // characters) are all ignored: nothing is stored and Dart gets no call.
        host.view("swiftbridge://other/v1");
        host.view("https://pair/v1");
        host.view("swiftbridge://pair/" + "a".repeat(2030));
        assertNull(host.call("events", "take", null).value);
        assertTrue(host.calls.isEmpty());
        host.activity("destroy");
        // After destroy, a cold start whose launch intent is a pairing link must still keep that
        // link for the first take.
        host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("swiftbridge://pair/cold")));
        assertEquals("swiftbridge://pair/cold", host.call("events", "take", null).value);
    }

    @Test
    public void job03_aUsbInvitationIsAnnouncedAndTakenOnce() {
        host.start();
        // The trace tag is not handed back by takeUSB. It shows up only in the diagnostic report.
        host.broadcast(USB, Map.of("port", 39200, "pin", HEX, "ticket", HEX, "trace", "0badf00d"));
        assertEquals("usbAvailable", host.last("usbAvailable").method);
        // The map handed out gains a name entry (here "robolectric") and drops the trace.
        assertEquals(Map.of("port", 39200, "pin", HEX, "ticket", HEX, "name", "robolectric"),
                host.call("events", "takeUSB", null).value);
        assertNull(host.call("events", "takeUSB", null).value);
        assertTrue(host.call("events", "diagnosticReport", null).text.contains("[0badf00d] invitation received"));
    }

    @Test
    public void badInvitationsAreDropped() {
        host.start();
        // Each of these three broadcasts has one fault: a non-hex ticket, port 80, and a missing
        // pin.
        host.broadcast(USB, Map.of("port", 39200, "pin", HEX, "ticket", "XYZ"));
        host.broadcast(USB, Map.of("port", 80, "pin", HEX, "ticket", HEX));
        host.broadcast(USB, Map.of("port", 39200, "ticket", HEX));
        // Even a well-formed invitation sent through the application's own sendBroadcast must be
        // dropped. settle lets it reach the receivers first.
        host.app.sendBroadcast(new Intent(USB).putExtras(Host.bundle(Map.of("port", 39200, "pin", HEX, "ticket", HEX))));
        host.settle();
        assertNull(host.call("events", "takeUSB", null).value);
        assertTrue(host.calls.isEmpty());
    }

    @Test
    public void job04_storageAccessIsAllFilesFromApi30() {
        host.start();
        // From API 30 a request opens the all-files access settings page for the package and
        // answers null at once.
        assertNull(host.call("storage", "access", Map.of("request", true)).value);
        assertTrue(host.events.contains("activity android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION package:com.ralvanex.swiftbridge"));
        // Once all-files access is granted, a check without a request reports writable.
        host.allFiles(true);
        assertEquals(Map.of("writable", true), host.call("storage", "access", Map.of("request", false)).value);
    }

    @Test
    public void below30TheDocumentTreePickerAnswersThroughTheActivityResult() {
        host.sdk(29);
        host.start();
        // Below 30, with no tree grant yet, a plain check answers null.
        assertEquals("ok null", host.call("storage", "access", Map.of("request", false)).text);
        // The reply stays pending until the picker's activity result arrives.
        Host.Reply pick = host.call("storage", "access", Map.of("request", true));
        assertEquals("activity android.intent.action.OPEN_DOCUMENT_TREE null", host.events.get(host.events.size() - 1));
        // A second request while the picker is open fails at once with AURA_BUSY.
        assertEquals("AURA_BUSY", host.call("storage", "access", Map.of("request", true)).code);
        // Request code 4817 with result -1 (RESULT_OK) and a tree URI completes the pending pick.
        host.result(4817, -1, Host.intent(Map.of("tree", "")));
        assertEquals(Map.of("writable", true), pick.value);
        // The tree grant persists, so later plain checks also report writable.
        assertEquals(Map.of("writable", true), host.call("storage", "access", Map.of("request", false)).value);
    }

    @Test
    public void aCancelledPickAnswersNullAndAReadOnlyTreeIsNotWritable() {
        host.sdk(29);
        host.start();
        Host.Reply pick = host.call("storage", "access", Map.of("request", true));
        // Result 0 is RESULT_CANCELED, and the pending reply answers null.
        host.result(4817, 0, null);
        assertEquals("ok null", pick.text);
        pick = host.call("storage", "access", Map.of("request", true));
        // 0x41 is FLAG_GRANT_READ_URI_PERMISSION (0x1) plus FLAG_GRANT_PERSISTABLE_URI_PERMISSION
        // (0x40), without write (0x2). The tree is therefore read-only and writable is false.
        host.result(4817, -1, Host.intent(Map.of("tree", "", "flags", 0x41)));
        assertEquals(Map.of("writable", false), pick.value);
    }

    @Test
    public void job05_batterySettingsOpensTheFirstScreenThatStarts() {
        host.start();
        // The first screen that starts is the app-details page, and the call answers ok null.
        assertEquals("ok null", host.call("events", "batterySettings", null).text);
        assertTrue(host.events.contains("activity android.settings.APPLICATION_DETAILS_SETTINGS package:com.ralvanex.swiftbridge"));
        host.screens();
        // After host.screens() the call answers the error code settings instead.
        assertEquals("settings", host.call("events", "batterySettings", null).code);
    }

    @Test
    public void job06_diagnosticEventsAreValidatedAndReported() {
        host.start();
        // Only known stages with valid outcomes are kept. usb/connected and wifi/http-404 pass. An
        // unknown stage, an out-of-range status (http-700) and a missing outcome are dropped.
        host.call("events", "diagnosticEvent", Map.of("stage", "usb", "outcome", "connected"));
        host.call("events", "diagnosticEvent", Map.of("stage", "wifi", "outcome", "http-404"));
        host.call("events", "diagnosticEvent", Map.of("stage", "bluetooth", "outcome", "connected"));
        host.call("events", "diagnosticEvent", Map.of("stage", "link", "outcome", "http-700"));
        host.call("events", "diagnosticEvent", Map.of("stage", "link"));
        String report = (String) host.call("events", "diagnosticReport", null).value;
        // The report opens with a header line giving the app version, API level and UTC.
        assertTrue(report, report.startsWith("SwiftBridge Android 1.0 | API 35 | UTC\n"));
        // Each entry is a UTC timestamp ending in Z, then "[local]", the stage and the outcome.
        assertTrue(report, report.contains("Z [local] usb connected\n") && report.contains("Z [local] wifi http-404\n"));
        assertFalse(report, report.contains("bluetooth") || report.contains("link"));
    }
}
