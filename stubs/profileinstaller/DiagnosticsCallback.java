// Profile-installer-like callback: onProfileCompressed() when an asset is stored compressed, onResultReceived(code, data) for each result.
package profileinstaller;

public interface DiagnosticsCallback {
    void onProfileCompressed();

    void onResultReceived(int code, Object data);
}
