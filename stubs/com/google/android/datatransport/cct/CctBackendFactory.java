// Stand-in for datatransport's CCT backend factory; the registry instantiates subclasses by name.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
    public CctBackendFactory() {
    }
}
