/*
 * Job 14, the file store on the "files" channel (TaskHandler(5, FileStore)): rememberSource, publish,
 * share, open, records, version, location, releasePage; and OpenFileProvider serving what open hands out.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import host.Host;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test starts a fresh Host. Replies are read as text, either "ok <json>" or "error <code>
 * <message>".
 */
@RunWith(RobolectricTestRunner.class)
public class FileStoreJobsTest {
    /**
     * Two distinct 32-character hex ids.
     */
    static final String ID = "0123456789abcdef0123456789abcdef";
    static final String ID2 = "fedcba9876543210fedcba9876543210";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Host host;

    @Before
    public void start() throws IOException {
        host = new Host(tmp.newFolder());
        host.start();
    }

    String call(String method, String json) {
        // The JSON text is parsed by Host.parse, and null sends no arguments.
        return host.call("files", method, json == null ? null : Host.parse(json)).await().text;
    }

    String publish(String id, String name, File file) {
        return call("publish", "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"path\":\"" + file + "\"}");
    }

    /**
     * Creates missing parent folders and returns the written file.
     */
    File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        return Files.write(file.toPath(), text.getBytes()).toFile();
    }

    String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void fileStoreJob() throws IOException {
        // On the default SDK, publish copies the staged file into Download/SwiftBridge. The record
        // carries id, name and size 5.
        String record = publish(ID, "notes.txt", host.stage("part", "hello"));
        assertTrue(record, record.startsWith("ok {\"id\":\"" + ID + "\",\"name\":\"notes.txt\",\"size\":5,"));
        assertEquals("hello", read(new File(host.storage, "Download/SwiftBridge/notes.txt")));
        // Publishing the same id again returns the identical record.
        assertEquals(record, publish(ID, "notes.txt", host.stage("part", "hello")));
        // substring(3) strips "ok ", so records must list exactly this one record.
        assertEquals("ok [" + record.substring(3) + "]", call("records", null));
        assertEquals("ok null", call("share", "{\"id\":\"" + ID + "\"}"));
        assertEquals("ok null", call("open", "{\"id\":\"" + ID + "\"}"));
        assertEquals("ok null", call("rememberSource", "{\"id\":\"" + ID2 + "\",\"uri\":\"content://docs/a\"}"));
        assertEquals("ok \"1.0\"", call("version", null));
        assertEquals("ok \"下载 / SwiftBridge\"", call("location", null));
        assertEquals("ok null", call("releasePage", null));
        // received-files maps each id to the content row that open views.
        Uri row = Uri.parse(host.app.getSharedPreferences("received-files", 0).getString(ID, null));
        // share starts a chooser, open views the stored row, and releasePage views a web page.
        // rememberSource, version and location start nothing.
        assertEquals(List.of("activity android.intent.action.CHOOSER null", "activity android.intent.action.VIEW " + row,
                "activity android.intent.action.VIEW https://downloads.example/releases"), host.started());
    }

    @Test
    public void rememberSourceKeepsSentUriAndRefusesBadIdOrScheme() {
        // A file URI is accepted and stored under sent-files by id.
        assertEquals("ok null", call("rememberSource", "{\"id\":\"" + ID + "\",\"uri\":\"file:///sdcard/a.txt\"}"));
        assertEquals("file:///sdcard/a.txt", host.app.getSharedPreferences("sent-files", 0).getString(ID, null));
        // An id that is not 32 hex characters, or a non-file, non-content scheme, fails the
        // requirement check.
        assertEquals("error INBOX Failed requirement.", call("rememberSource", "{\"id\":\"ABC\",\"uri\":\"file:///a\"}"));
        assertEquals("error INBOX Failed requirement.", call("rememberSource", "{\"id\":\"" + ID2 + "\",\"uri\":\"http://a/b\"}"));
    }

    @Test
    public void publishBelow29NumbersInboxNamesAndRefusesBadInput() throws IOException {
        // Below 29 the files go to a SwiftBridge inbox in the app's files folder.
        host.sdk(28);
        File inbox = new File(host.activity.getFilesDir(), "SwiftBridge");
        write(new File(inbox, "b.txt"), "old");
        String record = publish(ID, "b.txt", host.stage("part", "new"));
        // An existing b.txt makes the new copy take the " (2)" suffix.
        assertTrue(record, record.contains("\"name\":\"b (2).txt\",\"size\":3"));
        assertEquals("new", read(new File(inbox, "b (2).txt")));
        // Republishing the same id returns the stored record instead of making b (3).
        assertEquals(record, publish(ID, "b.txt", host.stage("part", "new")));
        // A source written outside host.stage is refused with an INBOX error.
        assertEquals("error INBOX 无法读取暂存文件", publish(ID2, "c.txt", write(new File(host.storage, "c"), "x")));
        // Names starting with a dot or holding a slash are refused.
        assertEquals("error INBOX 文件名无效", publish(ID2, ".c", host.stage("part", "x")));
        assertEquals("error INBOX 文件名无效", publish(ID2, "a/c", host.stage("part", "x")));
        assertEquals("ok \"应用收件箱 / SwiftBridge\"", call("location", null));
    }

    @Test
    public void recordsListReceivedFilesThatExistNewestFirst() throws IOException {
        host.sdk(28);
        for (String name : new String[] {"1.txt", "2.txt", "3.txt"}) {
            // The ids differ only in their first character, so each publish is a new record.
            publish(name.charAt(0) + ID.substring(1), name, host.stage("part", name));
        }
        File inbox = new File(host.activity.getFilesDir(), "SwiftBridge");
        // Modification times of 3,000,000 and 1,000,000 ms put 1.txt before 3.txt. The deleted
        // 2.txt must be left out.
        new File(inbox, "1.txt").setLastModified(3000000);
        new File(inbox, "3.txt").setLastModified(1000000);
        new File(inbox, "2.txt").delete();
        String records = call("records", null);
        assertTrue(records, records.matches("ok \\[\\{[^}]*\"1.txt\"[^}]*\\},\\{[^}]*\"3.txt\"[^}]*\\}\\]"));
    }

    @Test
    public void shareAndOpenReportMissingFilesAsErrors() throws IOException {
        assertEquals("error INBOX 文件已移除", call("share", "{\"id\":\"" + ID + "\"}"));
        // An id that is not 32 hex characters fails before any lookup.
        assertEquals("error OPEN Failed requirement.", call("open", "{\"id\":\"x\"}"));
        // With no record and no path, open has nowhere to look.
        assertEquals("error OPEN 未找到原文件的位置", call("open", "{\"id\":\"" + ID + "\"}"));
        assertEquals("error OPEN 原文件已移除", call("open", "{\"id\":\"" + ID + "\",\"path\":\"/nowhere/a\"}"));
        File outside = write(new File(host.activity.getApplicationInfo().dataDir, "other/a"), "x");
        // A file elsewhere in the app's data folder is refused.
        assertTrue(call("open", "{\"id\":\"" + ID + "\",\"path\":\"" + outside + "\"}").startsWith("error OPEN "));
        // A content URI path is passed straight to a VIEW intent.
        assertEquals("ok null", call("open", "{\"id\":\"" + ID + "\",\"path\":\"content://docs/a\"}"));
        assertEquals(List.of("activity android.intent.action.VIEW content://docs/a"), host.started());
    }

    @Test
    public void openFileProviderServesTheFilesOpenHandsOut() throws IOException {
        host.sdk(28);
        publish(ID, "b.txt", host.stage("part", "inbox"));
        write(new File(host.app.getCacheDir(), "updates/SwiftBridge.apk"), "apk");
        call("open", "{\"id\":\"" + ID + "\"}");
        call("open", "{\"id\":\"" + ID2 + "\",\"path\":\"" + host.app.getCacheDir() + "/updates/SwiftBridge.apk\"}");
        String prefix = "activity android.intent.action.VIEW content://com.ralvanex.swiftbridge.open-files/";
        // Both files are served under the open-files authority, from the inbox and updates roots.
        assertEquals(List.of(prefix + "inbox/b.txt", prefix + "updates/SwiftBridge.apk"), host.started());
        // 36 is the length of "activity android.intent.action.VIEW " (9 + 26 + 1), so the
        // substring is the URI alone.
        Uri inbox = Uri.parse(host.started().get(0).substring(36));
        assertEquals("inbox", new String(host.app.getContentResolver().openInputStream(inbox).readAllBytes()));
        // The type served follows the .txt extension.
        assertEquals("text/plain", host.app.getContentResolver().getType(inbox));
    }
}
