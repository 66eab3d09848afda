// Scanner plugin's start parameters sent to Dart (DispatchTask 22).
package n4;

public class d {
    public double a; // width
    public double b; // height
    public int c; // naturalDeviceOrientation
    public int d; // sensorOrientation
    public boolean e; // handlesCropAndRotation
    public int f; // currentTorchState
    public long g; // textureId
    public int h; // numberOfCameras
    public int i; // cameraDirection
}
