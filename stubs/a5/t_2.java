package a5;

public class t_2 {
}
