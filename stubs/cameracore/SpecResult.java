package cameracore;

public class SpecResult {
}
