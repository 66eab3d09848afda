// LiveData-like observer as the camera code registers it through DispatchTask 3.
package e0;

public interface j0_2 extends androidx.lifecycle.Observer {
}
