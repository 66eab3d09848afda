// Stand-in for Flutter's DartExecutor: the engine's messenger and the entrypoint it was asked to run.
package engine;

import java.util.List;

public class DartExecutor {
    public final messaging.BinaryMessenger messenger;
    public DartEntrypoint entrypoint;

    public DartExecutor(messaging.BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    /** Records the entrypoint; no Dart runs. */
    public void executeDartEntrypoint(DartEntrypoint entrypoint, List<String> args) {
        this.entrypoint = entrypoint;
    }
}
