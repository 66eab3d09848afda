package j5;

public class v_2 {
}
