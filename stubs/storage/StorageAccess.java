package storage;

public class StorageAccess {
}
