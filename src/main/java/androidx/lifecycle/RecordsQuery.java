package androidx.lifecycle;

public class RecordsQuery {
}
