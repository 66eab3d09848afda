package androidx.lifecycle;

public class ThrottleReset {
}
