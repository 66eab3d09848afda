/*
 * Immutable value pairing a list of entries with a time stamp, compared and hashed on both fields.
 */
package app.bridge2;

import java.util.ArrayList;

public final class FileListing {
    public final ArrayList entries;
    public final long time;

    public FileListing(ArrayList entries, long time) {
        this.entries = entries;
        this.time = time;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FileListing) {
                FileListing listing = (FileListing) other;
                if (this.entries.equals(listing.entries) && this.time == listing.time) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the same two fields that equals checks (entries hash times 31, plus the hash of
        // time), so equal listings always hash alike.
        return Long.hashCode(this.time) + (this.entries.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Listing(entries=");
        builder.append(this.entries);
        builder.append(", time=");
        builder.append(this.time);
        builder.append(')');
        return builder.toString();
    }
}
