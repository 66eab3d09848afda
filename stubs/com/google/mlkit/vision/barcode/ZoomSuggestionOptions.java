// Stand-in for ML Kit's zoom suggestion options: only the zoom callback type (ZXing suggests no zoom).
package com.google.mlkit.vision.barcode;

public final class ZoomSuggestionOptions {
    public interface ZoomCallback {
        boolean setZoom(float zoom);
    }
}
