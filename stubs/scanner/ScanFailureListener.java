package scanner;

public class ScanFailureListener {
}
