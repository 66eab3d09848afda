package app.cursor;

public class CursorFilter {
}
