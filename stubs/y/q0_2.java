package y;

public class q0_2 {
}
