package app.bridge;

public class StreamConfigSpec {
}
