package j5;

public class u_2 {
}
