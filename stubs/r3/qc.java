package r3;

public class qc {
}
