/*
 * Immutable value record for one file or directory: its uri, display name, directory flag, size
 * and modification time. Equality and hashing cover all five fields, and a map form leaves out the
 * uri.
 */
package app.bridge2;

import android.net.Uri;

import collections.MapBuilder;
import tuples.KeyValue;

import java.util.Map;

public final class FileEntry {
    public final Uri uri;
    public final String name;
    public final boolean directory;
    public final long size;
    public final long modified;

    public FileEntry(Uri uri, String name, boolean directory, long size, long modified) {
        this.uri = uri;
        this.name = name;
        this.directory = directory;
        this.size = size;
        this.modified = modified;
    }

    /**
     * Builds a map with the keys name, directory, size and modified. The uri is not included, so
     * two entries that differ only in uri give equal maps even though equals tells them apart.
     */
    public final Map toMap() {
        return MapBuilder.mapOf(new KeyValue[]{
                new KeyValue("name", this.name),
                new KeyValue("directory", this.directory),
                new KeyValue("size", this.size),
                new KeyValue("modified", this.modified)});
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FileEntry) {
                FileEntry entry = (FileEntry) other;
                if (this.uri.equals(entry.uri) && this.name.equals(entry.name) && this.directory == entry.directory && this.size == entry.size && this.modified == entry.modified) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in the order uri, name, directory, size, modified,
        // so it agrees with equals. A null uri or name throws NullPointerException here.
        return Long.hashCode(this.modified) + ((Long.hashCode(this.size) + ((Boolean.hashCode(this.directory) + ((this.name.hashCode() + (this.uri.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Entry(uri=");
        builder.append(this.uri);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", directory=");
        builder.append(this.directory);
        builder.append(", size=");
        builder.append(this.size);
        builder.append(", modified=");
        builder.append(this.modified);
        builder.append(')');
        return builder.toString();
    }
}
