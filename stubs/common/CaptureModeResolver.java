package common;

public class CaptureModeResolver {
}
