package common;

public class SurfaceTargetNames {
}
