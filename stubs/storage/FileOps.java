package storage;

public class FileOps {
}
