package util;

public class RadixCheck {
}
