package app.bridge;

public class VoidFunction {
}
