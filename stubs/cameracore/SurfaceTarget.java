// Stand-in for a use case's surface target; only passed through.
package cameracore;

public class SurfaceTarget {
}
