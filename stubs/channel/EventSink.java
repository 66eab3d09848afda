package channel;

public class EventSink {
}
