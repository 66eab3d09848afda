package j5;

public class t_2 {
}
