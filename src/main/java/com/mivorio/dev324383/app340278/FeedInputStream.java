package com.mivorio.dev324383.app340278;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * The stream a feed document is read through.
 */
final class FeedInputStream extends FilterInputStream {

    /**
     * Every read passes straight through to the wrapped stream.
     */
    FeedInputStream(InputStream in) {
        super(in);
    }
}
