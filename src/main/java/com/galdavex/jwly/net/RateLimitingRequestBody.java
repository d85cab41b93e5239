/*
 * Paces an upload by sleeping between 8 KB writes, until the average rate since writing began is
 * no more than bytesPerSecond. The declared length is the file size.
 */
package com.galdavex.jwly.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Streams a file as a request body, at most bytesPerSecond bytes a second.
 */
public class RateLimitingRequestBody extends RequestBody {
    private final File file;
    private final MediaType contentType;
    private final long bytesPerSecond;

    public RateLimitingRequestBody(File file, MediaType contentType, long bytesPerSecond) {
        this.file = file;
        this.contentType = contentType;
        this.bytesPerSecond = bytesPerSecond;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long start = System.currentTimeMillis();
        long sent = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                sent += read;
                // Target time for the bytes sent so far, minus the time already spent. For
                // example, 8192 bytes at 8192 per second after 10 ms gives 1000 - 10 = 990 ms of
                // sleep.
                long wait = sent * 1000 / bytesPerSecond - (System.currentTimeMillis() - start);
                if (wait > 0) {
                    // Flushing before the pause pushes the buffered bytes out now, so the sleep
                    // paces real output.
                    sink.flush();
                    try {
                        Thread.sleep(wait);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and ends the write as an I/O failure.
                        Thread.currentThread().interrupt();
                        throw new InterruptedIOException();
                    }
                }
            }
        }
    }
}
