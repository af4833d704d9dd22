/*
 * Counts one use on a second thread and one here; after join, the total must sit exactly two above
 * the value read first.
 */
package org.elasticsearch.gpu;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GPUSupportTest {

    @Test
    public void usesFromAllThreadsAreCounted() throws Exception {
        long before = GPUSupport.getUsageCount();
        Thread other = new Thread(GPUSupport::incrementUsageCount);
        other.start();
        GPUSupport.incrementUsageCount();
        other.join();
        assertEquals(before + 2, GPUSupport.getUsageCount());
    }
}
