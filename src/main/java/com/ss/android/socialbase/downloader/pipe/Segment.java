/*
 * A fixed-size byte buffer that is passed between writer and reader, with a fill count and a link
 * to the next segment.
 */
package com.ss.android.socialbase.downloader.pipe;

/**
 * A buffer moved through a SegmentPipe; next links it into the pipe's lists.
 */
class Segment {
    /**
     * The size is fixed when the segment is built, and the same array is reused each time the
     * segment is released and obtained again.
     */
    final byte[] data;
    /**
     * How many bytes of data the writer filled.
     */
    int limit;
    /**
     * This is null while the segment is not linked into one of the pipe's lists.
     */
    Segment next;

    Segment(int size) {
        data = new byte[size];
    }
}
