package r3;

public class zb {
}
