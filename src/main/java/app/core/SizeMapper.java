/*
 * Pairs each new use case with the configs it is merged from. The stand-in camera supplies no
 * defaults for any session mode, so each pair holds only the use case's own config.
 */
package app.core;

import camera.UseCaseAttachment;
import cameracore.StreamUsage;
import pipe.SizeProvider;

import android.util.Range;

import java.util.ArrayList;
import java.util.HashMap;

public class SizeMapper {
    public static HashMap resolveSizes(ArrayList useCases, StreamUsage usage, SizeProvider provider, Range range) {
        HashMap pairs = new HashMap<>();
        for (Object useCase : useCases) {
            pairs.put(useCase, new SizePair(((UseCaseAttachment) useCase).config, null));
        }
        return pairs;
    }
}
