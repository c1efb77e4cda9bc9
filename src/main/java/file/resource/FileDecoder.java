/*
 * Glide decoder that takes a File source and wraps it, unchanged, in a FileResource, ignoring
 * width, height and options.
 */
package file.resource;

import java.io.File;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

public final class FileDecoder implements ResourceDecoder {
    @Override
    public final boolean handles(Object source, Options options) {
        // The cast throws ClassCastException for a non-File source, so handles accepts every File
        // and fails on anything else instead of returning false.
        File file = (File) source;
        return true;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) {
        File file = (File) source;
        return new FileResource(file);
    }
}
