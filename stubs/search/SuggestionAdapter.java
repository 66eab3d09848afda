package search;

public class SuggestionAdapter {
}
