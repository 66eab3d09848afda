package g;

public class f_2 {
}
