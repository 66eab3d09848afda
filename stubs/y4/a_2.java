// Stand-in for Flutter's ActivityAware (compile-only shell).
package y4;

public interface a_2 {
    void onAttachedToActivity(r4.d binding);

    void onReattachedToActivityForConfigChanges(r4.d binding);

    void onDetachedFromActivity();
}
