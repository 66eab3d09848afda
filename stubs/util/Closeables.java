package util;

public class Closeables {
}
