package handlers;

public class FileAction {
}
