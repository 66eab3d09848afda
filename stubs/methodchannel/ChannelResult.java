package methodchannel;

public class ChannelResult {
}
