package e6;

public class j_2 {
}
