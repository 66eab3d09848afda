package objects;

public class ObjectUtils {
}
