package cameracore;

public class OptionSource {
}
