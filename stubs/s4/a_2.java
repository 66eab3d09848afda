// Stand-in for Flutter's DartEntrypoint: a bundle path and a Dart function name.
package s4;

public class a_2 {
    public final String bundlePath;
    public final String function;

    public a_2(String bundlePath, String function) {
        this.bundlePath = bundlePath;
        this.function = function;
    }
}
