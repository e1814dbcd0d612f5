/*
 * Lets the reader take the next filled segment, which may block or fail once the pipe is closed.
 */
package com.ss.android.socialbase.downloader.pipe;

/**
 * The reader's side: committed segments, in commit order.
 */
interface SegmentSource {
    Segment readSegment() throws PipeClosedException, InterruptedException;
}
