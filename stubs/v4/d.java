// Stand-in for Flutter's engine options (compile-only shell).
package v4;

public class d {
    public boolean a;
}
