package y;

public class q1_2 {
}
