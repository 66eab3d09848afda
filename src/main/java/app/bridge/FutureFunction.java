package app.bridge;

public class FutureFunction {
}
