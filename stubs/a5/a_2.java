package a5;

public class a_2 {
}
