package watching;

public class FileObserverRegistry {
}
