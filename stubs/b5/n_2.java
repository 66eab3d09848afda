package b5;

public class n_2 {
}
