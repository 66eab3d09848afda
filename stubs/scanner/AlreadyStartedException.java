// Scanner plugin's error: the scanner was started twice.
package scanner;

public class AlreadyStartedException extends Exception {
}
