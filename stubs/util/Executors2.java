package util;

public class Executors2 {
}
