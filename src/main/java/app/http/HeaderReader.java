/*
 * Reads a header block from a LineSource into a HeaderList, adding each line until the first empty
 * one. One length budget, starting at 262144, is shared by every line an instance reads and is
 * passed as the limit of each strict line read.
 */
package app.http;

import java.io.IOException;

import app.buffer.LineSource;

import app.httpcore.HeaderList;

import app.runtime.DefaultsMarker;
import app.runtime.Preconditions;

public final class HeaderReader {
    public static final HeaderReaderCompanion companion = new HeaderReaderCompanion(null);
    private long remaining = 262144;
    private final LineSource source;

    public static final class HeaderReaderCompanion {
        private HeaderReaderCompanion() {
        }

        public HeaderReaderCompanion(DefaultsMarker marker) {
            this();
        }
    }

    public HeaderReader(LineSource source) {
        Preconditions.checkNotNullParameter(source, "source");
        this.source = source;
    }

    public final HeaderList readHeaders() throws IOException {
        HeaderList.Builder builder = new HeaderList.Builder();
        while (true) {
            String readLine = readLine();
            if (!(readLine.length() == 0)) {
                builder.addLine(readLine);
            } else {
                return builder.build();
            }
        }
    }

    public final String readLine() throws IOException {
        String line = this.source.readLineStrict(this.remaining);
        // Each line's length shrinks the limit for later lines, so the budget caps the whole block
        // rather than one line: after a 100-character line, the next read gets 262044.
        this.remaining -= (long) line.length();
        return line;
    }
}
