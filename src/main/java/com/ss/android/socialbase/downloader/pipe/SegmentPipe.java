/*
 * Passes filled byte segments from a producer to a consumer through a bounded pool that reuses
 * them. A writer calls obtainSegment to get a free or newly allocated segment, fills it and hands
 * it on with commitSegment. A reader takes it with readSegment and gives it back through
 * releaseSegment. The free list and allocation count are guarded by obtainLock, and the ready list
 * by readLock, so writers and readers never contend on one lock. close sets a volatile flag and
 * wakes the waiters on both locks.
 */
package com.ss.android.socialbase.downloader.pipe;

/*
 * Pipe 管道实现.
 */
class SegmentPipe implements SegmentSource, SegmentSink, SegmentChannel {
    /**
     * Cap on segments ever allocated; once reached, obtainSegment blocks until a released segment
     * appears.
     */
    private final int maxSegmentCount;
    private final int segmentSize;
    private final Object obtainLock = new Object();
    private final Object readLock = new Object();
    private Segment availableHead;
    private Segment availableTail;
    private Segment readyHead;
    private Segment readyTail;
    /**
     * Rest of the ready chain detached by the last locked read; only readSegment touches it, and
     * it does so without taking a lock.
     */
    private Segment readCache;
    private volatile boolean closed;
    private int allocatedCount;

    /**
     * Sizes are raised to floors, so (10, 4096) gives at most 64 segments of 8192 each; larger
     * values are kept.
     */
    SegmentPipe(int maxSegmentCount, int segmentSize) {
        if (segmentSize < 8192) {
            segmentSize = 8192;
        }
        if (maxSegmentCount < 64) {
            maxSegmentCount = 64;
        }
        this.maxSegmentCount = maxSegmentCount;
        this.segmentSize = segmentSize;
    }

    @Override
    public Segment readSegment() throws PipeClosedException, InterruptedException {
        // Cached segments are served before closed is checked, so a reader still gets
        // already-taken data after close.
        if (readCache != null) {
            Segment segment = readCache;
            readCache = segment.next;
            segment.next = null;
            return segment;
        }
        synchronized (readLock) {
            // The loop covers spurious wakeups; closed throws only when nothing is ready, so
            // committed segments drain before PipeClosedException.
            while (readyHead == null) {
                if (closed) {
                    throw new PipeClosedException("read");
                }
                readLock.wait();
            }
            Segment segment = readyHead;
            // Takes the whole chain at once: with ready A->B->C it returns A and caches B->C, and
            // emptying the list makes the next commit start a new chain and notify.
            readCache = segment.next;
            readyHead = null;
            readyTail = null;
            segment.next = null;
            return segment;
        }
    }

    @Override
    public Segment obtainSegment() throws PipeClosedException, InterruptedException {
        synchronized (obtainLock) {
            // Checked before the free list, so after close no segment is handed out even if one is
            // free.
            if (closed) {
                throw new PipeClosedException("obtain");
            }
            Segment segment = availableHead;
            if (segment == null) {
                // Segments are allocated lazily, one per call, until the cap is hit.
                if (allocatedCount < maxSegmentCount) {
                    allocatedCount++;
                    return new Segment(segmentSize);
                }
                do {
                    // releaseSegment wakes one waiter per returned segment; close wakes all of
                    // them, and they throw.
                    obtainLock.wait();
                    if (closed) {
                        throw new PipeClosedException("obtain");
                    }
                    segment = availableHead;
                } while (segment == null);
            }

            availableHead = segment.next;
            // Clearing the tail when the list empties lets releaseSegment's null-tail test seed a
            // new head.
            if (segment == availableTail) {
                availableTail = null;
            }
            segment.next = null;
            return segment;
        }
    }

    public void close() {
        // The flag is set before notifying, so every woken waiter sees it.
        closed = true;
        synchronized (obtainLock) {
            obtainLock.notifyAll();
        }
        synchronized (readLock) {
            readLock.notifyAll();
        }
    }

    @Override
    public void releaseSegment(Segment segment) {
        synchronized (obtainLock) {
            // Appends at the tail, so freed segments are reused in FIFO order.
            if (availableTail == null) {
                availableTail = segment;
                availableHead = segment;
            } else {
                availableTail.next = segment;
                availableTail = segment;
            }
            obtainLock.notify();
        }
    }

    @Override
    public void commitSegment(Segment segment) {
        synchronized (readLock) {
            // Only the empty-to-nonempty change notifies, because the reader waits only while
            // readyHead is null.
            if (readyTail == null) {
                readyTail = segment;
                readyHead = segment;
                readLock.notify();
            } else {
                readyTail.next = segment;
                readyTail = segment;
            }
        }
    }
}
