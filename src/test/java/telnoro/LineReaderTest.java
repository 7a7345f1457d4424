/*
 * Tests a line reader over a stream that hands out only a few bytes per read, so long lines and CR
 * LF pairs both cross buffer refills. A second test covers close, the accepted charsets and the
 * constructor's argument checks.
 */
package telnoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class LineReaderTest {

    /** Hands out at most `chunk` bytes a read, so lines cross buffer refills. */
    private static InputStream chunked(String text, int chunk) {
        // Only the read length is capped; ByteArrayInputStream still tracks the position.
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.US_ASCII)) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, chunk));
            }
        };
    }

    @Test
    public void readsLfAndCrlfLinesAcrossRefillsUntilEof() throws IOException {
        // The capacity of 4 matches the chunk size, so "three-is-long" spans four reads. The
        // trailing "four\r" has no LF before the end, and the test expects EOFException instead of
        // a line.
        LineReader reader = new LineReader(chunked("one\ntwo\r\nthree-is-long\r\nfour\r", 4), 4, StandardCharsets.US_ASCII);
        assertEquals("one", reader.readLine());
        assertEquals("two", reader.readLine());
        assertEquals("three-is-long", reader.readLine());
        assertThrows(EOFException.class, reader::readLine);

        // a CR at the end of one chunk and its LF at the start of the next
        LineReader split = new LineReader(chunked("abc\r\nd\n", 4), 4, StandardCharsets.US_ASCII);
        // "abc\r" fills the first 4-byte read, so the LF comes in the next read and still ends
        // that same line.
        assertEquals("abc", split.readLine());
        assertEquals("d", split.readLine());
    }

    @Test
    public void refusesReadsAfterCloseAndOtherCharsetsAndNegativeCapacity() throws IOException {
        LineReader reader = new LineReader(chunked("x\n", 8), StandardCharsets.US_ASCII);
        reader.close();
        // A second close must not throw.
        reader.close();
        assertEquals("LineReader is closed", assertThrows(IOException.class, reader::readLine).getMessage());
        // UTF-8 is refused with this message, while US-ASCII is accepted.
        assertEquals("Unsupported encoding", assertThrows(IllegalArgumentException.class,
                () -> new LineReader(chunked("", 1), StandardCharsets.UTF_8)).getMessage());
        // A negative capacity and a null stream are both rejected at construction.
        assertThrows(IllegalArgumentException.class, () -> new LineReader(chunked("", 1), -1, StandardCharsets.US_ASCII));
        assertThrows(NullPointerException.class, () -> new LineReader(null, StandardCharsets.US_ASCII));
    }
}
