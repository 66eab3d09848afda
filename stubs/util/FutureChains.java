package util;

public class FutureChains {
}
