package cameracore;

public class AttachedSpec {
}
