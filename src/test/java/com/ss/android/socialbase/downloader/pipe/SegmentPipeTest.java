/*
 * Tests SegmentPipe with real threads. FutureTask wrappers hold a blocked obtain or read, so the
 * test can check that the call is still waiting, that it completes after a release, or that it
 * fails with PipeClosedException after close. The tests cover commit order, the fixed segment size
 * and count, and how close treats waiters and committed data.
 */
package com.ss.android.socialbase.downloader.pipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SegmentPipeTest {

    /**
     * The FutureTask captures the callable's result or its exception, so the test thread can later
     * check whether the call blocked, returned or threw.
     */
    private static <T> FutureTask<T> inThread(Callable<T> call) {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        return task;
    }

    private static void assertWaiting(FutureTask<?> task) throws Exception {
        try {
            // The 200 ms timeout is the evidence that the call is blocked. A return or an
            // exception before then means it did not wait.
            task.get(200, TimeUnit.MILLISECONDS);
            fail("did not wait");
        } catch (TimeoutException expected) {
            assertFalse(task.isDone());
        }
    }

    private static void assertClosed(FutureTask<?> task) throws Exception {
        try {
            // get wraps the thrown exception in ExecutionException, so the cause is what must be
            // PipeClosedException.
            task.get(5, TimeUnit.SECONDS);
            fail("not closed");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof PipeClosedException);
        }
    }

    @Test
    public void writerThreadHandsSegmentsToReaderInCommitOrder() throws Exception {
        SegmentPipe pipe = new SegmentPipe(64, 8192);
        FutureTask<Void> writer = inThread(() -> {
            // 200 is more than the 64 segments the pipe hands out, so the writer can only finish
            // if the reader's releases are reused.
            for (int i = 0; i < 200; i++) {
                Segment segment = pipe.obtainSegment();
                // The first byte tags each segment with its index. The cast wraps values above
                // 127, for example 200 becomes -56, but both sides apply the same cast, so they
                // still match.
                segment.data[0] = (byte) i;
                pipe.commitSegment(segment);
            }
            return null;
        });
        for (int i = 0; i < 200; i++) {
            Segment segment = pipe.readSegment();
            assertEquals((byte) i, segment.data[0]);
            pipe.releaseSegment(segment);
        }
        // This rethrows any failure from the writer thread and fails if the writer does not finish
        // within 5 seconds.
        writer.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void obtainMakesAtMost64SegmentsOf8192ThenWaitsForRelease() throws Exception {
        // The constructor arguments are 16 and 4096, yet the segments are 8192 bytes and the limit
        // is 64, so neither number sets the size or the count.
        SegmentPipe pipe = new SegmentPipe(16, 4096);
        Segment first = pipe.obtainSegment();
        assertEquals(8192, first.data.length);
        for (int i = 1; i < 64; i++) {
            pipe.obtainSegment();
        }
        FutureTask<Segment> waiting = inThread(pipe::obtainSegment);
        assertWaiting(waiting);

        pipe.releaseSegment(first);
        // A blocked obtain receives the exact segment that was released, which shows that buffers
        // are reused and not newly made.
        assertSame(first, waiting.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void closeWakesWaitersFailsObtainAndReadsWhatWasCommitted() throws Exception {
        // Even arguments of 1 and 1 allow 64 obtains before obtain starts to block, which is the
        // state both waiters need.
        SegmentPipe empty = new SegmentPipe(1, 1);
        for (int i = 0; i < 64; i++) {
            empty.obtainSegment();
        }
        FutureTask<Segment> obtaining = inThread(empty::obtainSegment);
        FutureTask<Segment> reading = inThread(empty::readSegment);
        assertWaiting(obtaining);
        assertWaiting(reading);
        // A single close must wake both the blocked obtain and the blocked read, so that each of
        // them throws.
        empty.close();
        assertClosed(obtaining);
        assertClosed(reading);

        SegmentPipe pipe = new SegmentPipe(64, 8192);
        Segment first = pipe.obtainSegment();
        Segment second = pipe.obtainSegment();
        // This leaves one free segment in the pipe, so the failure of obtain at 393 comes from
        // close and not from a lack of segments.
        pipe.releaseSegment(pipe.obtainSegment());
        pipe.commitSegment(first);
        pipe.commitSegment(second);
        pipe.close();
        assertClosed(inThread(pipe::obtainSegment));
        // Segments committed before close can still be read, in commit order. Only a read after
        // they are drained fails.
        assertSame(first, pipe.readSegment());
        assertSame(second, pipe.readSegment());
        assertClosed(inThread(pipe::readSegment));
    }
}
