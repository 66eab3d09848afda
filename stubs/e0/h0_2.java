package e0;

public class h0_2 {
}
