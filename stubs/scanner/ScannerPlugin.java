package scanner;

public class ScannerPlugin {
}
