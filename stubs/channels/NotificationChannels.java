package channels;

public class NotificationChannels {
}
