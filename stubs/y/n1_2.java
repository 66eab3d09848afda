package y;

public class n1_2 {
}
