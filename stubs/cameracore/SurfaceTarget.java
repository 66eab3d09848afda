package cameracore;

public class SurfaceTarget {
}
