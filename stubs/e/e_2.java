package e;

public class e_2 {
}
