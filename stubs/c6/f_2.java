package c6;

public class f_2 {
}
