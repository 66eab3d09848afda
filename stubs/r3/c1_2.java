package r3;

public class c1_2 {
}
