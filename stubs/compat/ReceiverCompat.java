package compat;

public class ReceiverCompat {
}
