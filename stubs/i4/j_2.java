package i4;

public class j_2 {
}
