/*
 * Lets the writer publish a segment after it has filled data up to limit.
 */
package com.ss.android.socialbase.downloader.pipe;

/**
 * The writer's side: hands a filled segment to the reader.
 */
interface SegmentSink {
    void commitSegment(Segment segment);
}
