package r4;

public class j_2 {
}
