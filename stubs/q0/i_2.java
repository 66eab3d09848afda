package q0;

public class i_2 {
}
