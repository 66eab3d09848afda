package e0;

public class p_2 {
}
