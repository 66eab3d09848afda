package k5;

public class c_2 {
}
