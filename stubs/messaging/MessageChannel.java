package messaging;

public class MessageChannel {
}
