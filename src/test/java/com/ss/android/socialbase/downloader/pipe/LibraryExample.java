/*
 * Runs each library part on the command-line input and prints what it produces. The first word is
 * a level that feeds the service calls. Bare words are passed one per segment from a writer thread
 * to the reader thread, and KEY=VALUE words go through a saved state and a Parcel round trip.
 * Last, a placeholder background is drawn onto an 8x8 view and its changed pixels are counted.
 */
package com.ss.android.socialbase.downloader.pipe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import com.enhance.gameservice.GameService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.aldato.AldaToService;
import graphics.DrawableMarker;
import ui.drawable.PlaceholderDrawable;
import ui.state.ExtendableSavedState;

/**
 * The example, not a test: -Dargs="LEVEL WORD... KEY=VALUE..." runs the library parts on that input.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryExample {

    @Test
    public void run() throws Exception {
        // LEVEL is required: a missing or non-numeric first word makes parseInt throw
        // NumberFormatException.
        String[] args = System.getProperty("args", "").trim().split("\\s+");
        int level = Integer.parseInt(args[0]);
        List<String> words = new ArrayList<>();
        List<String> pairs = new ArrayList<>();
        // A word goes to pairs if it contains '=' and to words otherwise. For example, "3 hi a=b"
        // gives level 3, words [hi] and pairs [a=b].
        for (int i = 1; i < args.length; i++) {
            (args[i].contains("=") ? pairs : words).add(args[i]);
        }

        System.out.println("== game service (stand-in) through AldaToService.Stub.asInterface");
        // No local interface is attached to the new service, so the client printed next is the
        // proxy and each call is a transaction.
        AldaToService service = AldaToService.Stub.asInterface(new GameService());
        System.out.println("client: " + service.getClass().getSimpleName());
        System.out.println("setLevel(" + level + ") -> " + service.setLevel(level));
        // The later arguments are derived from the level. With level 3, the calls are
        // applyProfile(4), setMode(5) and finally setLevel(6).
        System.out.println("applyProfile(" + (level + 1) + ") -> " + service.applyProfile(level + 1));
        System.out.println("setMode(" + (level + 2) + ") -> " + service.setMode(level + 2));
        System.out.println("setBoostEnabled(true) -> " + service.setBoostEnabled(true));
        System.out.println("getStatus() -> " + service.getStatus());
        System.out.println("setLevel(" + (level * 2) + ") -> " + service.setLevel(level * 2));

        System.out.println("== segment pipe: one word a segment, writer thread to reader thread");
        SegmentPipe pipe = new SegmentPipe(0, 0);
        // Only the writer obtains and commits, and only the reader reads and releases, which
        // matches the two sides of the pipe.
        Thread writer = new Thread(() -> {
            try {
                for (String word : words) {
                    Segment segment = pipe.obtainSegment();
                    byte[] bytes = word.getBytes(StandardCharsets.UTF_8);
                    // A word whose UTF-8 bytes are longer than segment.data throws
                    // ArrayIndexOutOfBoundsException here. The writer then stops, prints the
                    // error, and still closes the pipe.
                    System.arraycopy(bytes, 0, segment.data, 0, bytes.length);
                    // Setting limit tells the reader how many bytes of the reused array are valid;
                    // without it, leftover bytes from an earlier word would be printed.
                    segment.limit = bytes.length;
                    pipe.commitSegment(segment);
                }
            } catch (Exception e) {
                System.out.println("writer: " + e);
            }
            // close runs after success and after failure alike. It is the only thing that ends the
            // reader loop, because readSegment throws PipeClosedException once the committed
            // segments are drained.
            pipe.close();
        });
        writer.start();
        try {
            // The loop has no other exit. An InterruptedException thrown by readSegment would
            // leave run() altogether.
            while (true) {
                Segment segment = pipe.readSegment();
                System.out.println("read: " + new String(segment.data, 0, segment.limit, StandardCharsets.UTF_8)
                        + " (" + segment.data.length + "-byte segment)");
                // Releasing hands the segment back for reuse. SegmentPipeTest shows that obtain
                // blocks after 64 unreleased segments, so a writer with more words would wait
                // forever without this step.
                pipe.releaseSegment(segment);
            }
        } catch (PipeClosedException e) {
            System.out.println("reader: " + e);
        }

        System.out.println("== extendable saved state through a Parcel");
        Bundle superState = new Bundle();
        superState.putString("view", "example");
        ExtendableSavedState state = new ExtendableSavedState(superState);
        for (String pair : pairs) {
            Bundle bundle = new Bundle();
            // The key is the text before the first '=' and the value is everything after it, so
            // "a=b=c" stores key a with value "b=c".
            bundle.putString("value", pair.substring(pair.indexOf('=') + 1));
            state.states.put(pair.substring(0, pair.indexOf('=')), bundle);
        }
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // The Parcel must be rewound to the start before createFromParcel reads back what
        // writeToParcel appended.
        parcel.setDataPosition(0);
        ExtendableSavedState back = ExtendableSavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        for (int i = 0; i < back.states.size(); i++) {
            System.out.println("read back: " + back.states.keyAt(i) + " -> " + back.states.valueAt(i).getString("value"));
        }
        // The cast holds because the super state passed in was a Bundle.
        System.out.println("super state: view=" + ((Bundle) back.getSuperState()).getString("view"));

        System.out.println("== placeholder drawable on a view");
        View view = new View(RuntimeEnvironment.getApplication());
        view.setBackground(new PlaceholderDrawable());
        // The layout gives the view 8x8 bounds, so the background has an area to draw into.
        view.layout(0, 0, 8, 8);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Filling the bitmap with white first makes any pixel the drawable touches show up as
        // non-white in the count. UiPartsTest expects that count to be 0 of 64.
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        int changed = 0;
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                changed += bitmap.getPixel(x, y) == Color.WHITE ? 0 : 1;
            }
        }
        System.out.println("marker: " + (view.getBackground() instanceof DrawableMarker)
                + ", pixels drawn: " + changed + " of 64");
    }
}
