package eventstore;

public class EventStore {
}
