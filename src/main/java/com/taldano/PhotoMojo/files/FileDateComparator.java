package com.taldano.PhotoMojo.files;

import java.io.File;
import java.util.Comparator;

// Orders files newest first by last-modified time.
final class FileDateComparator implements Comparator {
    /**
     * Never returns 0 for two files, even with equal times, so equal timestamps give an
     * inconsistent ordering. Nulls compare as equal.
     */
    @Override
    public int compare(Object object, Object object1) {
        if (object == null || object1 == null) {
            return 0;
        } else {
            long diff = ((File) object1).lastModified() - ((File) object).lastModified();
            return diff > 0 ? 1 : -1;
        }
    }
}
