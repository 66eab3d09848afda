// Stand-in for a CameraX device quirk; only its class is looked up.
package androidx.camera.core.internal.compat.quirk;

public final class ImageCaptureFailedForSpecificCombinationQuirk {
}
