package j5;

public class l_2 {
}
