package e0;

public class f0_2 {
}
