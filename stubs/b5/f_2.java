package b5;

public class f_2 {
}
