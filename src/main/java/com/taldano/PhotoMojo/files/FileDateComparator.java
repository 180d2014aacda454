package com.taldano.PhotoMojo.files;

import java.io.File;
import java.util.Comparator;

// Orders files newest first by last-modified time.
final class FileDateComparator implements Comparator<File> {
    /**
     * Files with equal times compare as equal. Nulls compare as equal.
     */
    @Override
    public int compare(File file, File other) {
        if (file == null || other == null) {
            return 0;
        } else {
            long diff = other.lastModified() - file.lastModified();
            return Long.signum(diff);
        }
    }
}
