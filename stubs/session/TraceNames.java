// Stand-in for CameraX's trace naming: the trace section name of a camera.
package session;

public final class TraceNames {
    public static String forCamera(String cameraId) {
        return "Camera-" + cameraId;
    }
}
