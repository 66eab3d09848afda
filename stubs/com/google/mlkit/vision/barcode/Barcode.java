// ML Kit replacement: one decoded barcode, its text and format.
package com.google.mlkit.vision.barcode;

public final class Barcode {
    public final String rawValue;
    public final String format;

    public Barcode(String rawValue, String format) {
        this.rawValue = rawValue;
        this.format = format;
    }
}
