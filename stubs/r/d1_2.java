package r;

public class d1_2 {
}
