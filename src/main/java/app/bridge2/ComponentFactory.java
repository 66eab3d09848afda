/*
 * Factory whose call builds a new app component each time, picked by kind: 0 a FinderController on
 * the application context, 1 a DiagnosticsLog, 2 a FileStore, and any other value an
 * UpdateInstaller.
 */
package app.bridge2;

import com.ralvanex.swiftbridge.MainActivity;

import java.util.Objects;

import functions.Callable;

public final class ComponentFactory implements Callable {
    public final int kind;
    public final MainActivity activity;

    public ComponentFactory(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0: {
                int version = MainActivity.version;
                // requireNonNull throws NullPointerException if getApplicationContext returns
                // null.
                return new FinderController(Objects.requireNonNull(mainActivity.getApplicationContext()));
            }
            case 1: {
                int version = MainActivity.version;
                return new DiagnosticsLog(mainActivity, false);
            }
            case 2: {
                int version = MainActivity.version;
                return new FileStore(mainActivity);
            }
            default: {
                int version = MainActivity.version;
                return new UpdateInstaller(mainActivity);
            }
        }
    }
}
