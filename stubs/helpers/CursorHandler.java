package helpers;

public class CursorHandler {
}
