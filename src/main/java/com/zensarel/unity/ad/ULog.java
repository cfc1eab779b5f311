package com.zensarel.unity.ad;

/**
 * Every log call does nothing, but callers still build their message strings.
 */
class ULog {
    // Logging is disabled
    static void log(String m) {}
}
