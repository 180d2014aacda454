package com.taldano.PhotoMojo.files;

import java.io.File;
import java.util.Comparator;

// Orders files newest first by last-modified time.
final class FileDateComparator implements Comparator {
    /**
     * Files with equal times compare as equal. Nulls compare as equal.
     */
    @Override
    public int compare(Object object, Object object1) {
        if (object == null || object1 == null) {
            return 0;
        } else {
            long diff = ((File) object1).lastModified() - ((File) object).lastModified();
            return Long.signum(diff);
        }
    }
}
