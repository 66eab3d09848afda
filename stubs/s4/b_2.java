package s4;

public class b_2 {
}
