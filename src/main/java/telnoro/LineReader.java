package telnoro;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Buffered reader that splits lines on LF and drops a trailing CR. Only the charset equal to
 * US-ASCII is accepted.
 */
public class LineReader implements Closeable {
    public final InputStream stream;
    public final Charset charset;

    public byte[] buffer;
    public int end;
    public int pos;

    /**
     * Constructs a new buffered reader with the default {@code capacity}.
     *
     * @param in the {@link InputStream} to read from.
     * @param charset {@code Charset} used to decode data.
     * @throws NullPointerException if {@code in} or {@code charset} is null.
     */
    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw new java.lang.NullPointerException();
        }

        // Reject a negative capacity
        if (capacity < 0) {
            throw new java.lang.IllegalArgumentException("capacity <= 0");
        }

        if (!charset.equals(StandardCharsets.US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.stream = in;
        this.charset = charset;
        this.buffer = new byte[capacity];
    }

    /**
     * An exhausted stream throws EOFException instead of producing an empty fill, so readLine
     * never returns null. pos and end change only after a successful read.
     */
    public final void fill() throws IOException {
        int result = stream.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }

    /**
     * Closes this reader. This implementation closes the buffered source reader
     * and releases the buffer. Nothing is done if this reader has already been
     * closed.
     *
     * @throws IOException if an error occurs while closing this reader.
     */
    @Override
    public void close() throws IOException {
        // Same lock as readLine, so close cannot run in the middle of reading a line. A null
        // buffer marks the reader closed, and the stream is closed only once.
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

    public String readLine() throws IOException {
        synchronized (stream) {
            // Make sure this reader is open.
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }

            // Read more data if the buffer is empty.
            if (pos >= end) {
                fill();
            }

            // Try to find LF in the buffered data and return the line if successful.
            for (int i = pos; i != end; ++i) {
                if (buffer[i] == '\n') {
                    // Example: with bytes 'ab\r\n' at pos 0, i is 3, lineEnd is 2 and the line is
                    // 'ab'. The i != pos check keeps buffer[i - 1] from reading before pos.
                    int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    // The CR may have arrived in an earlier chunk than the LF, so it is stripped
                    // from the accumulated bytes rather than from the buffer.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };

            // Each pass appends what is left in the buffer, refills it and searches again, so a
            // line longer than the buffer spans several passes.
            while (true) {
                out.write(buffer, pos, end - pos);
                // Mark unterminated line in case fill() throws EOFException or IOException.
                end = -1;
                fill();
                for (int i = pos; i != end; ++i) {
                    if (buffer[i] == '\n') {
                        if (i != pos) {
                            // When i equals pos, the LF is the first byte of the new chunk and
                            // there is nothing to copy.
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}
