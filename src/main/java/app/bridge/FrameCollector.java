package app.bridge;

public class FrameCollector {
}
