package app.core;

public class SizePair {
}
