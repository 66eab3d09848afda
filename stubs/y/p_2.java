// Stand-in for CameraX's use-case key: entries match on the use-case name a.
package y;

public class p_2 {
    public final String a;

    public p_2(String a) {
        this.a = a;
    }
}
