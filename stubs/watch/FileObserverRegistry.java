package watch;

public class FileObserverRegistry {
}
