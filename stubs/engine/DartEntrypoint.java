// Stand-in for Flutter's DartEntrypoint: a bundle path and a Dart function name.
package engine;

public class DartEntrypoint {
    public final String bundlePath;
    public final String function;

    public DartEntrypoint(String bundlePath, String function) {
        this.bundlePath = bundlePath;
        this.function = function;
    }
}
