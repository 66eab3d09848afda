package messaging;

public class ChannelHolder {
}
