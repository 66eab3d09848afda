package coroutines;

public class ChannelOwner {
}
