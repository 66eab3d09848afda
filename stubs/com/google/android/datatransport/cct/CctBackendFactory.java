package com.google.android.datatransport.cct;

public class CctBackendFactory {
}
