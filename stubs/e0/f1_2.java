package e0;

public class f1_2 {
}
