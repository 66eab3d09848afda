package j5;

public class s_2 {
}
