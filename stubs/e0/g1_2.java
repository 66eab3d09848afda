package e0;

public class g1_2 {
}
