package j;

public class p_2 {
}
