package file.resource;

import java.io.File;

import decode.DecodeOptions;
import decode.Decoder;

import core.DecodedResource;

/**
 * Accepts every File and wraps it without reading it, so width, height and options are ignored.
 */
public final class FileDecoder implements Decoder {
    @Override
    public final boolean handles(Object obj, DecodeOptions options) {
        File file = (File) obj;
        return true;
    }

    @Override
    public final DecodedResource decode(Object obj, int width, int height, DecodeOptions options) {
        File file = (File) obj;
        return new FileResource(file);
    }
}
