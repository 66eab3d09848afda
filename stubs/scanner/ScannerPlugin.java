// Scanner plugin: holds the controller the zoom callback acts on.
package scanner;

public class ScannerPlugin {
    public ScannerController controller;
}
