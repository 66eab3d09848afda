package listeners;

public class ListenerList {
}
