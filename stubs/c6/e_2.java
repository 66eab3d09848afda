package c6;

public class e_2 {
}
