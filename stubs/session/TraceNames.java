package session;

public class TraceNames {
}
