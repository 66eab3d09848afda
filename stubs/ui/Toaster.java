package ui;

public class Toaster {
}
