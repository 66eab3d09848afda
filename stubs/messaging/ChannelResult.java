package messaging;

public class ChannelResult {
}
