// Stand-in for CameraX's CallbackToFutureAdapter.Resolver: attaches the completer of a new future.
package futures;

public interface FutureResolver {
    Object execute(FutureCompleter completer);
}
