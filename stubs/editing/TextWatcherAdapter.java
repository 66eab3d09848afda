package editing;

public class TextWatcherAdapter {
}
