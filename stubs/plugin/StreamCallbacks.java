package plugin;

public class StreamCallbacks {
}
