package r3;

public class y0_2 {
}
