package methodchannel;

public class ImageQueue {
}
