package androidx.lifecycle;

public class o0_2 {
}
