package cameracore;

public class ConfigurationProvider {
}
