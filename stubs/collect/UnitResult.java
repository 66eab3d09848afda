package collect;

public class UnitResult {
}
