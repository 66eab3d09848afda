// Scanner plugin's detection speed: NORMAL throttles frames, UNRESTRICTED scans every frame.
package scanoptions;

public enum DetectionSpeed {
    NORMAL,
    UNRESTRICTED
}
