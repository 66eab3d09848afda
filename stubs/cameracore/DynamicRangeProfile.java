package cameracore;

public class DynamicRangeProfile {
}
