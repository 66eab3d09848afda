/*
 * Runs one file operation requested by a method call, chosen by kind. Kind 0 records an outgoing
 * file's uri under its id, kind 1 opens the system share sheet for a received file, and any other
 * kind copies a staged incoming file into the user-visible download location. Every kind reads its
 * arguments from the request and shares the FileStore's preferences, content resolver, id pattern
 * and activity. Received files are kept in receivedPrefs as a map from id to path or uri, and that
 * record is written before any data is copied. So a repeated call with the same id returns or
 * resumes the earlier result instead of making a second file.
 */
package app.bridge2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.Map;

import method.MethodCall;
import checks.Preconditions;
import functions.Callable;
import lang.ObjectUtils;
import support.Closeables;
import support.StreamCopier;
import app.tasks.DispatchTask;
import text.Charsets;
import text.RegexFilter;
import text.StringMatcher;
import text.StringSplitter;
import support.Toaster;
import app.bridge.Strings;

public final class FileJob implements Callable {
    public final int kind;
    public final MethodCall request;
    public final FileStore helper;

    public FileJob(MethodCall methodCall, FileStore fileStore, int kind) {
        this.kind = kind;
        this.request = methodCall;
        this.helper = fileStore;
    }

    @Override
    public final Object call() {
        try {
            switch (this.kind) {
                case 0:
                    // remember an outgoing file under its id
                    Object idValue = this.request.argument("id");
                    if (idValue == null) {
                        Preconditions.fail("Required value was null.");
                        return null;
                    }
                    String id = (String) idValue;
                    // The id must be exactly 32 characters of 0-9 and a-f; any other id, such as
                    // uppercase hex, fails the requirement and nothing is stored.
                    if (this.helper.idPattern.matches(id)) {
                        Object uriValue = this.request.argument("uri");
                        if (uriValue == null) {
                            Preconditions.fail("Required value was null.");
                            return null;
                        }
                        Uri uri = Uri.parse((String) uriValue);
                        // Only content and file uris are accepted. A uri without a scheme gives
                        // getScheme null, which matches neither and fails.
                        if (!ObjectUtils.areEqual(uri.getScheme(), "content") && !ObjectUtils.areEqual(uri.getScheme(), "file")) {
                            Preconditions.fail("Failed requirement.");
                            return null;
                        }
                        if (ObjectUtils.areEqual(uri.getScheme(), "content")) {
                            try {
                                // Flag 1 asks to keep read access beyond this session. This throws
                                // when the uri came without a persistable grant.
                                this.helper.resolver.takePersistableUriPermission(uri, 1);
                            } catch (Throwable ignored) {
                                // a persistable grant is optional, the uri is stored either way
                            }
                        }

                        SharedPreferences sharedPreferences = this.helper.sentPrefs;
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString(id, uri.toString());

                        // apply writes in the background, so the record may not be on disk when
                        // call returns. Storing the same id again replaces the earlier uri.
                        editor.apply();
                        return null;
                    }
                    Preconditions.fail("Failed requirement.");
                    return null;
                case 1:
                    // share a received file through the system chooser
                    Object shareIdValue = this.request.argument("id");
                    if (shareIdValue == null) {
                        Preconditions.fail("Required value was null.");
                        return null;
                    }
                    String shareId = (String) shareIdValue;
                    FileStore fileStore = this.helper;
                    // Only ids recorded as received can be shared; an unknown id shows a toast
                    // instead of failing the call.
                    String location = fileStore.receivedPrefs.getString(shareId, null);
                    if (location == null) {
                        Toaster.show("\u6587\u4ef6\u5df2\u79fb\u9664");
                        return null;
                    }
                    // Only content uris are shared. A record holding a plain path, as stored
                    // before Android 10, fails the requirement.
                    if (StringMatcher.startsWith(location, "content://", false)) {
                        Uri sharedUri = Uri.parse(location);
                        // loadFileInfo returns null for a missing or still pending row, so a
                        // half-written download is never offered for sharing.
                        Map file = fileStore.loadFileInfo(shareId, location);
                        if (file != null) {
                            Intent intent = new Intent("android.intent.action.SEND");
                            // The provider's type is preferred. Only when it reports none is the
                            // type guessed from the display name's extension, with
                            // application/octet-stream as the last resort.
                            String type = fileStore.resolver.getType(sharedUri);
                            if (type == null) {
                                Object displayName = file.get("name");

                                type = FileStore.mimeTypeOf((String) displayName);
                            }
                            intent.setType(type);
                            intent.putExtra("android.intent.extra.STREAM", sharedUri);
                            // Flag 1 grants the receiving app read access to the stream uri.
                            intent.addFlags(1);
                            // The intent is handed to DispatchTask with code 13 and run on the UI
                            // thread; call returns without waiting for it.
                            fileStore.activity.runOnUiThread(new DispatchTask(13, fileStore, intent));
                            return null;
                        }
                        Toaster.show("\u6587\u4ef6\u5df2\u79fb\u9664");
                        return null;
                    }
                    Preconditions.fail("Failed requirement.");
                    return null;
                default:
                    // move a staged incoming file into the download location
                    SharedPreferences receivedPrefs = this.helper.receivedPrefs;
                    Object receivedIdValue = this.request.argument("id");
                    if (receivedIdValue == null) {
                        Preconditions.fail("Required value was null.");
                        return null;
                    }
                    String receivedId = (String) receivedIdValue;
                    Object nameValue = this.request.argument("name");
                    if (nameValue == null) {
                        Preconditions.fail("Required value was null.");
                        return null;
                    }
                    String name = (String) nameValue;
                    Object pathValue = this.request.argument("path");
                    if (pathValue == null) {
                        Preconditions.fail("Required value was null.");
                        return null;
                    }
                    String path = (String) pathValue;
                    // Canonicalizing resolves .. segments and symbolic links, so the containment
                    // check below compares the real location.
                    File source = new File(path).getCanonicalFile();
                    RegexFilter regexFilter = this.helper.idPattern;
                    FileStore store = this.helper;
                    // An empty name or one starting with a dot is rejected, so a user file can
                    // never take the name of the hidden .<id>.partial file in the same directory.
                    if (!regexFilter.matches(receivedId) || name.length() <= 0 || StringMatcher.startsWith(name, ".", false)) {
                        Preconditions.fail("\u6587\u4ef6\u540d\u65e0\u6548");
                        return null;
                    }
                    Charset charset = Charsets.DEFAULT;

                    byte[] nameBytes = name.getBytes(charset);

                    int length = nameBytes.length;
                    // The limit counts encoded bytes, not chars. For example, 100 characters that
                    // each encode to three bytes make 300 and fail.
                    if (length > 240) {
                        Preconditions.fail("\u6587\u4ef6\u540d\u65e0\u6548");
                        return null;
                    }
                    Context context = this.helper.activity;
                    int nameLength = name.length();
                    int index = 0;
                    while (index < nameLength) {
                        char charAt = name.charAt(index);
                        // Separators and colons are refused so that, joined to the inbox path, the
                        // name cannot reach into another directory.
                        if (charAt == '/' || charAt == '\\' || charAt == ':' || Character.isISOControl(charAt)) {
                            Preconditions.fail("\u6587\u4ef6\u540d\u65e0\u6548");
                            return null;
                        }
                        index++;
                    }
                    // the staged file must lie inside the app's data directory
                    File baseDir = new File(context.getApplicationInfo().dataDir).getCanonicalFile();
                    String basePath = baseDir.getPath();
                    String sourcePath = source.getPath();
                    // The separator is appended so a sibling such as /data/app2 does not count as
                    // inside /data/app.
                    if (!StringMatcher.startsWith(sourcePath, basePath + File.separator, false)) {
                        Preconditions.fail("\u65e0\u6cd5\u8bfb\u53d6\u6682\u5b58\u6587\u4ef6");
                        return null;
                    }
                    ContentResolver contentResolver = this.helper.resolver;
                    // An existing record means an earlier call got at least as far as saving its
                    // target.
                    String saved = receivedPrefs.getString(receivedId, null);
                    if (saved != null) {
                        Map existing = store.loadFileInfo(receivedId, saved);
                        // If that earlier file is complete, its info is returned and nothing is
                        // copied again, so a repeated call yields the same result.
                        if (existing != null) {
                            return existing;
                        }
                    }
                    if (!source.isFile()) {
                        Preconditions.fail("\u6682\u5b58\u6587\u4ef6\u5df2\u79fb\u9664");
                        return null;
                    }
                    // Before Android 10 files go into a private inbox under filesDir. From Android
                    // 10 on they go through MediaStore Downloads further down.
                    if (Build.VERSION.SDK_INT < 29) {
                        File inboxDir = new File(context.getFilesDir(), "SwiftBridge");
                        if (!inboxDir.isDirectory() && !inboxDir.mkdirs()) {
                            Toaster.show("\u65e0\u6cd5\u521b\u5efa\u6536\u4ef6\u76ee\u5f55");
                            return null;
                        }
                        // A saved path is reused as it is, so a retry writes to the same target
                        // instead of picking a new name.
                        File target = saved != null ? new File(saved) : new File(inboxDir, name);
                        int dotIndex = StringSplitter.lastIndexOf(name, '.');
                        String baseName = dotIndex == -1 ? name : name.substring(0, dotIndex);
                        // For photo.jpg this gives baseName photo and extension .jpg; a name with
                        // no dot keeps an empty extension.
                        String extension = baseName.equals(name) ? "" : ".".concat(StringSplitter.substringAfterLast(name, '.', name));
                        int counter = 2;
                        // find a free "name (n).ext" that stays within 240 bytes
                        while (saved == null && target.exists()) {
                            // Example, assuming one byte per character: if photo.jpg is taken, the
                            // suffix " (2).jpg" is 8 bytes, leaving a budget of 232. Photo fits,
                            // so the target becomes photo (2).jpg, and if that also exists the
                            // counter moves to 3.
                            String suffix = " (" + counter + ')' + extension;
                            // The stem is first cut to 160 chars, then cut again at the first
                            // character whose bytes would push stem plus suffix past 240.
                            String stem = StringSplitter.take(160, baseName);
                            byte[] bytes = suffix.getBytes(charset);
                            bytes.getClass();

                            int budget = 240 - bytes.length;
                            int stemLength = stem.length();
                            int position = 0;
                            int used = 0;
                            while (true) {
                                if (position >= stemLength) {
                                    break;
                                }
                                byte[] charBytes = String.valueOf(stem.charAt(position)).getBytes(charset);

                                charBytes.getClass();
                                used += charBytes.length;
                                if (used > budget) {
                                    stem = stem.substring(0, position);
                                    break;
                                }
                                position++;
                            }
                            // If not even one character fits, the name falls back to the id plus
                            // the counter, which drops the extension.
                            if (stem.length() == 0) {
                                stem = receivedId + " (" + counter + ')';
                            } else {
                                stem = stem.concat(suffix);
                            }
                            target = new File(inboxDir, stem);
                            counter++;
                        }
                        String targetPath = target.getPath();
                        // commit writes synchronously, and the record is saved before any data. So
                        // an interrupted copy leaves a record that the next call reuses as its
                        // target.
                        if (!receivedPrefs.edit().putString(receivedId, targetPath).commit()) {
                            Toaster.show("\u65e0\u6cd5\u4fdd\u5b58\u6536\u4ef6\u8bb0\u5f55");
                            return null;
                        }
                        // copy into a hidden partial file first, then rename it into place
                        File partial = new File(inboxDir, Strings.concat(".", receivedId, ".partial"));
                        // Opening the partial file truncates anything left there by an earlier
                        // interrupted attempt.
                        FileOutputStream fileOutputStream = new FileOutputStream(partial);
                        try {
                            FileInputStream fileInputStream = new FileInputStream(source);
                            long copied;
                            try {
                                // Returns the number of bytes copied, which is compared with the
                                // source length next so that a short copy fails.
                                copied = StreamCopier.copy(fileInputStream, fileOutputStream, 524288);
                            } catch (Throwable copyError) {
                                Closeables.closeFinally(fileInputStream, copyError);
                                throw copyError;
                            }
                            fileInputStream.close();
                            if (copied != source.length()) {
                                throw new IllegalStateException("\u63a5\u6536\u6587\u4ef6\u957f\u5ea6\u4e0d\u4e00\u81f4");
                            }
                            // Forcing the data to the device before the rename means the final
                            // name only appears once its contents are durable.
                            fileOutputStream.getFD().sync();
                        } catch (Throwable writeError) {
                            Closeables.closeFinally(fileOutputStream, writeError);
                            throw writeError;
                        }
                        fileOutputStream.close();
                        // The rename is skipped when the target already exists, so an existing
                        // file is never replaced. That case shows a toast below and leaves the
                        // partial file in place.
                        if (!target.exists() && partial.renameTo(target)) {
                            Map stored = store.loadFileInfo(receivedId, target.getPath());
                            if (stored != null) {
                                return stored;
                            }
                            Toaster.show("\u65e0\u6cd5\u8bfb\u53d6\u63a5\u6536\u6587\u4ef6");
                            return null;
                        }
                        Toaster.show("\u65e0\u6cd5\u63d0\u4ea4\u6536\u4ef6\u6587\u4ef6");
                        return null;
                    }

                    // reuse an earlier download entry only while it is still pending
                    Uri uri2 = null;
                    if (saved != null) {
                        Uri parsed = Uri.parse(saved);

                        if (parsed != null) {
                            Cursor query = contentResolver.query(parsed, new String[]{"is_pending"}, null, null, null);
                            if (query != null) {
                                boolean pending;
                                try {
                                    // A row counts only if the query finds it with is_pending
                                    // equal to 1; a missing row or a null cursor falls through to
                                    // inserting a new row.
                                    pending = query.moveToFirst() && query.getInt(0) == 1;
                                } catch (Throwable queryError) {
                                    Closeables.closeFinally(query, queryError);
                                    throw queryError;
                                }
                                query.close();
                                if (pending) {
                                    uri2 = parsed;
                                }
                            }
                        }
                    }
                    // The new row is created pending, under Downloads plus the store's subfolder,
                    // and is only published after the copy.
                    if (uri2 == null) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_display_name", name);
                        contentValues.put("mime_type", FileStore.mimeTypeOf(name));
                        contentValues.put("relative_path", this.helper.downloadDir);
                        contentValues.put("is_pending", Integer.valueOf(1));
                        uri2 = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
                        if (uri2 == null) {
                            Toaster.show("\u65e0\u6cd5\u521b\u5efa\u4e0b\u8f7d\u6587\u4ef6");
                            return null;
                        }
                        try {
                            String uriText = uri2.toString();
                            uriText.getClass();
                            // The uri is recorded synchronously before any data is written, so a
                            // retry finds and reuses this pending row.
                            if (!receivedPrefs.edit().putString(receivedId, uriText).commit()) {
                                throw new IllegalStateException("\u65e0\u6cd5\u4fdd\u5b58\u6536\u4ef6\u8bb0\u5f55");
                            }
                        } catch (Exception e) {
                            // If the record cannot be saved, the inserted row is deleted so that
                            // no entry remains without an id pointing to it.
                            contentResolver.delete(uri2, null, null);
                            throw e;
                        }
                    }

                    // Mode rwt opens for writing and truncates, discarding bytes from an earlier
                    // attempt on a reused row.
                    ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(uri2, "rwt");

                    if (openFileDescriptor == null) {
                        Toaster.show("\u65e0\u6cd5\u5199\u5165\u4e0b\u8f7d\u76ee\u5f55");
                        return null;
                    }

                    ParcelFileDescriptor.AutoCloseOutputStream autoCloseOutputStream = new ParcelFileDescriptor.AutoCloseOutputStream(openFileDescriptor);
                    try {
                        FileInputStream fileInputStream = new FileInputStream(source);
                        long written;
                        try {
                            written = StreamCopier.copy(fileInputStream, autoCloseOutputStream, 524288);
                        } catch (Throwable copyError) {
                            Closeables.closeFinally(fileInputStream, copyError);
                            throw copyError;
                        }
                        fileInputStream.close();
                        if (written != source.length()) {
                            throw new IllegalStateException("\u63a5\u6536\u6587\u4ef6\u957f\u5ea6\u4e0d\u4e00\u81f4");
                        }
                        autoCloseOutputStream.getFD().sync();
                    } catch (Throwable writeError) {
                        Closeables.closeFinally(autoCloseOutputStream, writeError);
                        throw writeError;
                    }
                    autoCloseOutputStream.close();
                    ContentValues doneValues = new ContentValues();
                    doneValues.put("is_pending", Integer.valueOf(0));
                    // Clearing is_pending publishes the file. loadFileInfo only returns rows with
                    // is_pending 0, so the lookup below depends on this update.
                    if (contentResolver.update(uri2, doneValues, null, null) <= 0) {
                        Toaster.show("\u65e0\u6cd5\u63d0\u4ea4\u4e0b\u8f7d\u6587\u4ef6");
                        return null;
                    }
                    Map stored = store.loadFileInfo(receivedId, uri2.toString());
                    if (stored != null) {
                        return stored;
                    }
                    Toaster.show("\u65e0\u6cd5\u8bfb\u53d6\u63a5\u6536\u6587\u4ef6");
                    return null;
            }
        } catch (Throwable thrown) {
            // Every failure, including IO errors and a length mismatch, leaves call as the
            // original throwable, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
