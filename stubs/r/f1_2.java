package r;

public class f1_2 {
}
