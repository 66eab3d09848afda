package ui;

public class RecordBuilder {
}
