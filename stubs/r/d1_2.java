// Stand-in for CameraX's camera-pipe state value.
package r;

public class d1_2 {
}
