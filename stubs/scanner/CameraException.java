// Scanner plugin's error: the camera could not be opened.
package scanner;

public class CameraException extends Exception {
}
