package ui;

public class EditTextHost {
}
