package y;

public class f1_2 {
}
