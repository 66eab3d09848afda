package eventstore;

public class EventRow {
}
