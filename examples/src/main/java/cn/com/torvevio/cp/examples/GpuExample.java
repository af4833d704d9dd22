/*
 * Counts three GPU uses and prints the shared total, which also includes any uses counted earlier
 * in this JVM.
 */
package cn.com.torvevio.cp.examples;

import org.elasticsearch.gpu.GPUSupport;

/**
 * 007_gpu: counts three uses.
 */
public class GpuExample {

	public static void main(String[] args) {
		for (int i = 0; i < 3; i++) {
			GPUSupport.incrementUsageCount();
		}
		System.out.println("GPU usage count: " + GPUSupport.getUsageCount());
	}
}
