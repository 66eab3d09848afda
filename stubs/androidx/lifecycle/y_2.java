package androidx.lifecycle;

public class y_2 {
}
