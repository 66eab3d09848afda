// Stand-in for Flutter's DartExecutor: the engine's messenger (T) and the entrypoint it was asked to run.
package s4;

import java.util.List;

public class b_2 {
    public final b5.e_2 T;
    public a_2 entrypoint;

    public b_2(b5.e_2 messenger) {
        this.T = messenger;
    }

    /** Records the entrypoint; no Dart runs. */
    public void a(a_2 entrypoint, List<String> args) {
        this.entrypoint = entrypoint;
    }
}
