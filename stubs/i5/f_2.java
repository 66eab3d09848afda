package i5;

public class f_2 {
}
