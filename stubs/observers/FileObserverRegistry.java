package observers;

public class FileObserverRegistry {
}
