package c6;

public class a_2 {
}
