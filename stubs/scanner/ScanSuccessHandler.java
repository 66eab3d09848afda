package scanner;

public class ScanSuccessHandler {
}
