/*
 * Holds the state shared by file operations: the activity, its content resolver, the preference
 * files for received and sent ids, a single-thread executor, the id pattern and the relative
 * download path. It also turns a stored location into a map describing the file. Callers use that
 * map both to check that a file is complete and to return its details.
 */
package app.bridge2;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import text.RegexFilter;
import text.StringMatcher;
import text.StringSplitter;
import tuples.KeyValue;
import collections.MapBuilder;
import support.Closeables;

public final class FileStore {
    public final Activity activity;
    public final ContentResolver resolver;
    public final SharedPreferences receivedPrefs;
    public final SharedPreferences sentPrefs;
    public final ExecutorService executor;
    public final RegexFilter idPattern;
    public final String downloadDir;

    public FileStore(Activity activity) {
        this.activity = activity;
        ContentResolver contentResolver = activity.getContentResolver();
        this.resolver = contentResolver;
        this.receivedPrefs = activity.getSharedPreferences("received-files", 0);
        this.sentPrefs = activity.getSharedPreferences("sent-files", 0);
        // A single-thread executor runs submitted tasks one at a time, in the order they were
        // submitted.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        this.executor = newSingleThreadExecutor;
        this.idPattern = new RegexFilter("^[a-f0-9]{32}$");
        this.downloadDir = Environment.DIRECTORY_DOWNLOADS + "/SwiftBridge/";
    }

    public static String mimeTypeOf(String nameOrPath) {
        // The text after the last dot is lowercased before lookup, so Photo.JPG looks up jpg. A
        // name with no dot, or an unknown extension, yields application/octet-stream.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringSplitter.substringAfterLast(nameOrPath, '.', "").toLowerCase(Locale.ROOT));
        return mimeType == null ? "application/octet-stream" : mimeType;
    }

    public final Map loadFileInfo(String id, String pathOrUri) throws IOException {
        // before Android 10 received files are plain paths, later MediaStore uris
        if (StringMatcher.startsWith(pathOrUri, "/", false) && Build.VERSION.SDK_INT < 29) {
            File file = new File(pathOrUri);
            if (!file.isFile()) {
                return null;
            }
            return MapBuilder.mapOf(new KeyValue[]{
                    new KeyValue("id", id),
                    new KeyValue("path", pathOrUri),
                    new KeyValue("name", file.getName()),
                    new KeyValue("size", file.length()),
                    new KeyValue("date", file.lastModified())});
        }
        // Before Android 10 only plain paths are understood, so any other value yields null; from
        // Android 10 on, even a value starting with a slash is parsed as a uri.
        if (Build.VERSION.SDK_INT < 29) {
            return null;
        }
        Uri uri = Uri.parse(pathOrUri);
        Cursor query = this.resolver.query(uri, new String[]{"_display_name", "_size", "date_added", "is_pending"}, null, null, null);
        if (query == null) {
            return null;
        }
        Map map = null;
        try {
            // A pending row is reported as null, the same as a missing row, so callers treat a
            // half-written download as absent.
            if (query.moveToFirst() && query.getInt(3) == 0) {
                // date_added is in seconds and is scaled to milliseconds to match lastModified in
                // the path branch. Unlike that branch, this map has no path key.
                map = MapBuilder.mapOf(new KeyValue[]{
                        new KeyValue("id", id),
                        new KeyValue("name", query.getString(0)),
                        new KeyValue("size", query.getLong(1)),
                        new KeyValue("date", query.getLong(2) * 1000)});
            }
        } catch (Throwable error) {
            Closeables.closeFinally(query, error);
            throw error;
        }
        query.close();
        return map;
    }
}
