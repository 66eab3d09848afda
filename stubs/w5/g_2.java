package w5;

public class g_2 {
}
