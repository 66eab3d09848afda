package s;

public class k_2 {
}
