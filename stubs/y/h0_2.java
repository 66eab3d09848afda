package y;

public class h0_2 {
}
