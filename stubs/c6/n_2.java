package c6;

public class n_2 {
}
