package com.mivorio.dev324383.app340278;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * The stream a downloaded thumbnail is decoded from.
 */
final class BitmapStreamWrapper extends FilterInputStream {

    BitmapStreamWrapper(InputStream in) {
        super(in);
    }
}
