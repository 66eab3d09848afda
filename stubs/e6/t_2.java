package e6;

public class t_2 {
}
