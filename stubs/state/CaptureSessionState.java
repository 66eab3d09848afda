package state;

public class CaptureSessionState {
}
