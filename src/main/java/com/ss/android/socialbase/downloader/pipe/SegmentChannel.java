/*
 * Lets the writer take an empty segment and lets the reader return a used one, so that buffers
 * cycle instead of being reallocated.
 */
package com.ss.android.socialbase.downloader.pipe;

/**
 * Free segments: the writer obtains them, the reader releases them for reuse.
 */
interface SegmentChannel {
    /**
     * It may block until a segment is released, and it throws once the pipe is closed.
     */
    Segment obtainSegment() throws PipeClosedException, InterruptedException;

    void releaseSegment(Segment segment);
}
