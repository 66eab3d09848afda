package cameracore;

public class SizeDefinition {
}
