// Registry of directory watchers: a burst of changes is flushed once, as one onChange call.
package observers;

import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import functions.Callable;

public class FileObserverRegistry {
    public boolean stopped;
    public final LinkedHashMap<File, FileObserver> observers = new LinkedHashMap<>();
    public final AtomicBoolean scheduled = new AtomicBoolean();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable flushTask;

    public FileObserverRegistry(Callable onChange) {
        this.flushTask = () -> {
            scheduled.set(false);
            synchronized (this) {
                if (stopped) {
                    return;
                }
            }
            onChange.call();
        };
    }
}
