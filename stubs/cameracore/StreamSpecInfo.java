package cameracore;

public class StreamSpecInfo {
}
