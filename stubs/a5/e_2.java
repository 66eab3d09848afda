// Stand-in for the Flutter engine's platform-views pair (compile-only shell): Q and R are the two controllers.
package a5;

public class e_2 {
    public Object Q;
    public Object R;
}
