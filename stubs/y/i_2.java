package y;

public class i_2 {
}
