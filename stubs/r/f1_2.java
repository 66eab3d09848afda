// Stand-in for a camera-pipe state value.
package r;

public class f1_2 {
}
