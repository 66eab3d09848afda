package b5;

public class k_2 {
}
