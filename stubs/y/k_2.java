package y;

public class k_2 {
}
