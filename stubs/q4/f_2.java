package q4;

public class f_2 {
}
