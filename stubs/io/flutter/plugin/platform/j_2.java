package io.flutter.plugin.platform;

public class j_2 {
}
