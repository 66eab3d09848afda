package widget;

public class SuggestionView {
}
