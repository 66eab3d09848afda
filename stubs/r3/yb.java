package r3;

public class yb {
}
