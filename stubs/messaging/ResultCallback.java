package messaging;

public class ResultCallback {
}
