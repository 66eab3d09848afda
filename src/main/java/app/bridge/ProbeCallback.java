package app.bridge;

public class ProbeCallback {
}
