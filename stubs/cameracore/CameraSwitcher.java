package cameracore;

public class CameraSwitcher {
}
