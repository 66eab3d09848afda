package objects;

public class Flag {
}
