package app.cursor;

public class CursorDataSetObserver {
}
