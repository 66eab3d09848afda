package errors;

public class Requirements {
}
