package e0;

public class q0_2 {
}
