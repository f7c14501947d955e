/*
 * Byte buffer that forwards written text to the logger: after every write call, the buffered bytes
 * are decoded with the platform charset, trimmed, logged as one message unless blank, and cleared,
 * so writing "ab\n" byte by byte logs "a" and "b" separately.
 */
package app.jvm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class LogOutputStream extends ByteArrayOutputStream {
    @Override
    public void write(byte[] b) throws IOException {
        super.write(b);
        logBufferedLine();
    }

    @Override
    public synchronized void write(int b) {
        super.write(b);
        logBufferedLine();
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) {
        super.write(b, off, len);
        logBufferedLine();
    }

    private void logBufferedLine() {
        if (size() > 0) {
            String line = new String(toByteArray()).trim();
            reset();
            if (line.length() > 0) Logger.logMessage(line.trim());
        }
    }
}
