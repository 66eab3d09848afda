package common;

public class DebugLog {
}
