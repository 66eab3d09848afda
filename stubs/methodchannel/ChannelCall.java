package methodchannel;

public class ChannelCall {
}
