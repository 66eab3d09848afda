package r;

public class c1_2 {
}
