package j;

public class x_2 {
}
