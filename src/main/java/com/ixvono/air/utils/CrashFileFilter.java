package com.ixvono.air.utils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts only names ending in ".cr". This must stay equal to CRASH_FILE_EXT, and the match is
 * case-sensitive.
 */
class CrashFileFilter implements FilenameFilter {
    CrashFileFilter() {
        super();
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".cr");
    }
}
