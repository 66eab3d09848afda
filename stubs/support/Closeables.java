package support;

public class Closeables {
}
