package androidx.lifecycle;

public class i_2 {
}
