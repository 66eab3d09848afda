package scanner;

public class ScanErrorCallback {
}
