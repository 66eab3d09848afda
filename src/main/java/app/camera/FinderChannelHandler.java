package app.camera;

public class FinderChannelHandler {
}
