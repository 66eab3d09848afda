package e0;

public class z0_2 {
}
