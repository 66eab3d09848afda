package compat;

public class FileUris {
}
