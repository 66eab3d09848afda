// Stand-in for CameraX's camera session mode.
package cameracore;

public enum StreamUsage {
    DEFAULT
}
