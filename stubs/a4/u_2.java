package a4;

public class u_2 {
}
