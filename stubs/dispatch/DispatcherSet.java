package dispatch;

public class DispatcherSet {
}
