/*
 * Watches one path and, for each event that concerns neither this app's partial files nor a stale
 * watcher, asks the shared FileObserverRegistry to flush. The work runs under the registry's lock
 * and only while this watcher is still the registry's entry for its file. Bursts of events
 * collapse into one flushTask posted 750 ms later.
 */
package app.bridge2;

import android.os.FileObserver;
import android.os.Handler;

import text.StringMatcher;

import observers.FileObserverRegistry;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DirectoryWatcher extends FileObserver {
    public final File watchedFile;
    public final FileObserverRegistry registry;

    public DirectoryWatcher(File file, FileObserverRegistry fileObserverRegistry) {
        super(file, 4046);
        this.watchedFile = file;
        this.registry = fileObserverRegistry;
    }

    @Override // android.os.FileObserver
    public final void onEvent(int event, String path) {
        // Ignore the app's own partial transfer files.
        if (path != null && StringMatcher.startsWith(path, ".swiftbridge-", false) && path.endsWith(".part")) {
            return;
        }
        FileObserverRegistry fileObserverRegistry = this.registry;
        File file = this.watchedFile;
        synchronized (fileObserverRegistry) {
            // Events that arrive after the registry closed, or after another watcher replaced this
            // one for the file, are dropped.
            if (!fileObserverRegistry.stopped && ((LinkedHashMap) fileObserverRegistry.observers).get(file) == this) {
                // The watched directory itself was deleted or moved.
                if ((event & 3072) != 0) {
                    ((LinkedHashMap) fileObserverRegistry.observers).remove(file);
                    stopWatching();
                }
                // Only the call that flips scheduled from false to true posts the task; later
                // events add nothing until scheduled is cleared again.
                if (((AtomicBoolean) fileObserverRegistry.scheduled).compareAndSet(false, true)) {
                    ((Handler) fileObserverRegistry.handler).postDelayed((Runnable) fileObserverRegistry.flushTask, 750L);
                }
            }
        }
    }
}
