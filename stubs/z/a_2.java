// Stand-in for CameraX's groupable feature: a() is its feature type.
package z;

public interface a_2 {
    b0.b_2 a();
}
