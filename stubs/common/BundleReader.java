package common;

public class BundleReader {
}
