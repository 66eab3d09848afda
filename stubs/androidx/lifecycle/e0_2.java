package androidx.lifecycle;

public class e0_2 {
}
