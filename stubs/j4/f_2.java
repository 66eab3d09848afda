// Stand-in for a plugin's picked-path receiver (compile-only shell).
package j4;

public class f_2 {
    public void d(String path) {
    }
}
