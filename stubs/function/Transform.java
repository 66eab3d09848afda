// Stand-in for androidx's arch Function: maps one value to another.
package function;

public interface Transform {
    Object transform(Object value);
}
