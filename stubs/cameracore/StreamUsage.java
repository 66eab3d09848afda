package cameracore;

public class StreamUsage {
}
