package async;

public class ChannelOwner {
}
