// Scanner plugin's error: no camera is bound.
package scanner;

public class NoCameraException extends Exception {
}
