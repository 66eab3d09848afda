// Stand-in for CameraX's camera state holder: owns the use-case attachment store.
package e0;

public class l0_2 {
    public final u0.d a = new u0.d();
}
