package util;

public class DebugLog {
}
