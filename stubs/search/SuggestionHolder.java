package search;

public class SuggestionHolder {
}
