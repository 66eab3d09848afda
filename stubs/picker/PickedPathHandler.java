// Stand-in for a plugin's picked-path receiver (compile-only shell).
package picker;

public class PickedPathHandler {
    public void handlePath(String path) {
    }
}
