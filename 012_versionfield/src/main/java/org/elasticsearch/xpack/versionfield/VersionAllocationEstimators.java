/*
 * Estimates heap bytes for version values read from doc values, built from fixed header, reference
 * and padding sizes. Every sum goes through addSat, which clamps to Long.MAX_VALUE or
 * Long.MIN_VALUE on overflow instead of wrapping. decodedVersionBytes prices one decoded entry
 * from its encoded length. The public methods either return that price, sum it over all entries
 * plus a list shell, or add a Version object on top. Null receivers and out-of-range indexes give
 * 0.
 */
package org.elasticsearch.xpack.versionfield;

public final class VersionAllocationEstimators {

    private static final int OBJECT_HEADER = 12;
    private static final int ARRAY_HEADER = OBJECT_HEADER + 4;
    private static final int REFERENCE_SIZE = 8;
    private static final long STRING_RESULT_OVERHEAD = 32;

    private VersionAllocationEstimators() {}

    private static long addSat(long a, long b) {
        try {
            return Math.addExact(a, b);
        } catch (ArithmeticException overflow) {
            return a < 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
        }
    }

    private static long pad8(long bytes) {
        // Rounds up to the next multiple of 8, for example 20 becomes 27 & ~7 = 24.
        return addSat(bytes, 7) & ~7L;
    }

    private static long byteArrayBytes(long length) {
        // A negative length is priced as an empty array; length 5 gives 16 + 5 = 21, padded to 24.
        return pad8(addSat(ARRAY_HEADER, Math.max(0, length)));
    }

    public static long versionBytes(String value) {

        // A null value is priced like an empty string: 24 for the object plus 16 for the empty
        // array, 40 in all.
        long len = value == null ? 0 : value.length();
        long objectInnerBytes = pad8(OBJECT_HEADER + 8);
        return objectInnerBytes + byteArrayBytes(len);
    }

    private static final long BYTES_REF_SHELL_BYTES = pad8(OBJECT_HEADER + REFERENCE_SIZE * 2);

    private static final long VERSION_OBJECT_BYTES = pad8(OBJECT_HEADER + REFERENCE_SIZE * 2);

    private static final long ARRAY_LIST_SHELL_BYTES = pad8(OBJECT_HEADER + 4 + 4 + REFERENCE_SIZE);

    private static long decodedVersionBytes(VersionStringDocValuesField field, int index) {
        // An out-of-range index costs nothing, which versionObjectBytes reads as no value.
        if (field == null || index < 0 || index >= field.size()) {
            return 0L;
        }
        long encoded = field.encodedLength(index);
        long encodedBuffer = byteArrayBytes(encoded);
        long charArrayBytes = addSat(encodedBuffer, BYTES_REF_SHELL_BYTES);
        // Adds 2 bytes per char plus a fixed string overhead; encoded length 5 gives 24 + 32 + 32
        // + 10 = 98.
        long stringBytes = addSat(charArrayBytes, STRING_RESULT_OVERHEAD + 2 * encoded);
        return stringBytes;
    }

    public static long versionReadBytes(VersionScriptDocValues receiver, int index) {
        return receiver == null ? 0L : decodedVersionBytes(receiver.field(), index);
    }

    public static long versionReadBytes(VersionScriptDocValues receiver) {
        return versionReadBytes(receiver, 0);
    }

    public static long versionStringBytes(VersionStringDocValuesField receiver, String defaultValue) {
        return decodedVersionBytes(receiver, 0);
    }

    public static long versionStringBytes(VersionStringDocValuesField receiver, int index, String defaultValue) {
        return decodedVersionBytes(receiver, index);
    }

    public static long versionStringsBytes(VersionStringDocValuesField receiver) {
        if (receiver == null || receiver.isEmpty()) {
            return 0L;
        }
        int count = receiver.size();

        // The backing array holds one reference per entry; 3 entries give pad8(16 + 24) = 40, plus
        // the 32-byte list shell.
        long bytes = addSat(ARRAY_LIST_SHELL_BYTES, pad8(ARRAY_HEADER + REFERENCE_SIZE * (long) count));
        for (int index = 0; index < count; index++) {
            bytes = addSat(bytes, decodedVersionBytes(receiver, index));
        }
        return bytes;
    }

    public static long versionObjectBytes(VersionStringDocValuesField receiver, Version defaultValue) {
        return versionObjectBytes(receiver, 0, defaultValue);
    }

    public static long versionObjectBytes(VersionStringDocValuesField receiver, int index, Version defaultValue) {
        long decoded = decodedVersionBytes(receiver, index);
        // A Version object is charged only when an entry exists, adding pad8(28) = 32 bytes.
        return decoded == 0L ? 0L : addSat(decoded, VERSION_OBJECT_BYTES);
    }
}
