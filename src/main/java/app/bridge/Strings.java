package app.bridge;

public class Strings {
}
