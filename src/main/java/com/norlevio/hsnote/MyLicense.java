/*
 * Holds the license file contents as UTF-8 bytes, encoded once at class load and returned by
 * getBytes.
 */
package com.norlevio.hsnote;

import java.nio.charset.StandardCharsets;

public final class MyLicense {
    // Raw license file contents
    private static final byte[] BYTES = "LICENSE_XML_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);

    public static final byte[] getBytes() {
        return BYTES;
    }
}
