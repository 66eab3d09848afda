package androidx.lifecycle;

public class b0_2 {
}
