// LiveData-like observer as the camera code registers it through DispatchTask 3.
package camera;

public interface CameraStateObserver extends androidx.lifecycle.Observer {
}
