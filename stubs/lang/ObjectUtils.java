package lang;

public class ObjectUtils {
}
