/*
 * Provides file access through openStream and runFileOperation, and adds verifyChecksum.
 * verifyChecksum streams a file through SHA-256 and compares the digest with an expected hex
 * string. Because the checksum relies only on openStream, every implementation gets it without
 * further code.
 */
package app.bridge2;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import support.Closeables;
import util.RadixCheck;

import checks.Preconditions;

public interface FileSource {
    default boolean verifyChecksum(String path, long size, String expectedHash) throws IOException, NoSuchAlgorithmException {
        // The expected hash must be exactly 64 lowercase hex characters, two per byte of the
        // 32-byte digest; uppercase letters fail the loop below.
        if (expectedHash.length() != 64) {
            Preconditions.require("Failed requirement.");
            return false;
        }
        for (int i = 0; i < expectedHash.length(); i++) {
            if ("0123456789abcdef".indexOf(expectedHash.charAt(i), 0) < 0) {
                Preconditions.require("Failed requirement.");
                return false;
            }
        }
        InputStream stream = openStream(path, size);
        // A null stream counts as a mismatch rather than an error.
        if (stream == null) {
            return false;
        }
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        try {
            // Reads in 128 KiB chunks until read returns -1.
            byte[] buffer = new byte[131072];
            while (true) {
                int read = stream.read(buffer);
                if (read < 0) {
                    break;
                }
                messageDigest.update(buffer, 0, read);
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                Closeables.closeFinally(stream, th);
            }
        }
        stream.close();
        byte[] digest = messageDigest.digest();
        byte[] expected = new byte[32];
        // Each pair of hex characters becomes one byte, for example "ff" parses to 255 and casts
        // to byte -1, matching the signed digest byte.
        for (int i = 0; i < 32; i++) {
            int offset = i * 2;
            String hexPair = expectedHash.substring(offset, offset + 2);
            RadixCheck.checkRadix(16);
            expected[i] = (byte) Integer.parseInt(hexPair, 16);
        }
        return Arrays.equals(digest, expected);
    }

    InputStream openStream(String path, long size) throws IOException;

    Serializable runFileOperation(String op, String path, String to, long offset, long size, String temporary) throws IOException;
}
