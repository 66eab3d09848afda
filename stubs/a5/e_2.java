package a5;

public class e_2 {
}
