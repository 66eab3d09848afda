package a0;

public class e_2 {
}
