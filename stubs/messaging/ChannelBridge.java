package messaging;

public class ChannelBridge {
}
