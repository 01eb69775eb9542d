package ym

/**
 * Bytes held in several segments. offsets[i] is the total byte count up to the end of segment i,
 * sorted ascending.
 */
class SegmentData(
    @JvmField val segments: Array<ByteArray>,
    @JvmField val offsets: IntArray
)
