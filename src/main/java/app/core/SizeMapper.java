package app.core;

public class SizeMapper {
}
