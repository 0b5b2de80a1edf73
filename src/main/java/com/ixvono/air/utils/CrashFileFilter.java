package com.ixvono.air.utils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts only names ending in CrashHandler.CRASH_FILE_EXT (".cr"); the match is case-sensitive.
 */
class CrashFileFilter implements FilenameFilter {
    CrashFileFilter() {
        super();
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(CrashHandler.CRASH_FILE_EXT);
    }
}
