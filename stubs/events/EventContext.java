package events;

public class EventContext {
}
