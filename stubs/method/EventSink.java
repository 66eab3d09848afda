package method;

public class EventSink {
}
