package org.elasticsearch.xpack.esql.datasource.parquet;

import org.elasticsearch.compute.data.UninitializedArrays;

/**
 * Allocation helpers for typed value arrays. The flag (`mayLeavePositionUnassigned`) says
 * whether some positions might never be written; when `true` we allocate via the
 * zero-initialized `new T[size]` path, when `false` we use {@link UninitializedArrays}
 * and skip the zeroing pass.
 */
final class ValueArrays {

    private ValueArrays() {}

    /**
     * With the flag false, the array's contents are unspecified, so the caller must write every
     * position before reading any. With it true, unwritten positions read as false.
     */
    static boolean[] booleans(int size, boolean mayLeavePositionUnassigned) {
        return mayLeavePositionUnassigned ? new boolean[size] : UninitializedArrays.newBooleanArray(size);
    }

    static int[] ints(int size, boolean mayLeavePositionUnassigned) {
        // The same rule applies here and in longs and doubles, where unwritten positions read as 0
        // only when the flag is true.
        return mayLeavePositionUnassigned ? new int[size] : UninitializedArrays.newIntArray(size);
    }

    static long[] longs(int size, boolean mayLeavePositionUnassigned) {
        return mayLeavePositionUnassigned ? new long[size] : UninitializedArrays.newLongArray(size);
    }

    static double[] doubles(int size, boolean mayLeavePositionUnassigned) {
        return mayLeavePositionUnassigned ? new double[size] : UninitializedArrays.newDoubleArray(size);
    }
}
