// Stand-in for Flutter's FlutterPlugin (compile-only shell).
package x4;

public interface b_2 {
    void onAttachedToEngine(a_2 binding);
}
