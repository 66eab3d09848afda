package common;

public class ReadyFlag {
}
