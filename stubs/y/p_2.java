package y;

public class p_2 {
}
