package a0;

public class g_2 {
}
