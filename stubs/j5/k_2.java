package j5;

public class k_2 {
}
