// Stand-in for Flutter's platform-views binding (compile-only shell).
package r4;

public class j_2 {
}
