package y;

public class u1 {
}
