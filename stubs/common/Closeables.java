package common;

public class Closeables {
}
