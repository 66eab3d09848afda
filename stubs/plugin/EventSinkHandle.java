package plugin;

public class EventSinkHandle {
}
