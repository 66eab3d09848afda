package j5;

public class i_2 {
}
