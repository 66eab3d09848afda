// Stand-in for a stream spec's implementation options; only passed through.
package cameracore;

public class DynamicRangeProfile {
}
