// Scanner plugin's start parameters sent to Dart (DispatchTask 22).
package scanner;

public class ScannerStartParameters {
    public double width;
    public double height;
    public int naturalDeviceOrientation;
    public int sensorOrientation;
    public boolean handlesCropAndRotation;
    public int currentTorchState;
    public long textureId;
    public int numberOfCameras;
    public int cameraDirection;
}
