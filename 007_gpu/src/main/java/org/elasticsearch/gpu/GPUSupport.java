package org.elasticsearch.gpu;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Provides access to basic GPU functions
 **/
public interface GPUSupport {

    /**
     * Interface fields are implicitly public static final, so all implementations and threads
     * share this one counter.
     */
    AtomicLong GPU_USAGE_COUNT = new AtomicLong();

    static void incrementUsageCount() {
        GPU_USAGE_COUNT.incrementAndGet();
    }

    static long getUsageCount() {
        return GPU_USAGE_COUNT.get();
    }

    /**
     * Return true if GPU operations can be used.
     */
    boolean isSupported();

    /**
     * Returns the total amount of GPU memory.
     */
    long getTotalGpuMemory();

    String getGpuName();
}
