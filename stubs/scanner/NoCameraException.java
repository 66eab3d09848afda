package scanner;

public class NoCameraException {
}
