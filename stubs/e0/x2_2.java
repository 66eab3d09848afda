package e0;

public class x2_2 {
}
