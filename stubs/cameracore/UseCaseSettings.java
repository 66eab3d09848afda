package cameracore;

public class UseCaseSettings {
}
