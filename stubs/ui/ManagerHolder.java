package ui;

public class ManagerHolder {
}
