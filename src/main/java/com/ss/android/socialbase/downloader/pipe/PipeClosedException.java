/*
 * Signals that a pipe has been closed, so an obtain or a read cannot proceed and instead fails
 * with a described IOException.
 */
package com.ss.android.socialbase.downloader.pipe;

import java.io.IOException;

/**
 * Thrown by a pipe's obtain or read once it is closed.
 */
class PipeClosedException extends IOException {
    PipeClosedException(String message) {
        super(message);
    }
}
