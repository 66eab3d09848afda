package a1;

public class g_2 {
}
