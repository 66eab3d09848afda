package session;

public class CameraBinder {
}
