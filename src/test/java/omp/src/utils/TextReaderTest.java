/*
 * Tests TextReader on temporary files and on a replaced System.in, comparing the values it returns
 * and the retry messages it prints. System.out is redirected to a buffer before each test and
 * restored after it, so those messages can be compared exactly. Cases that end the program with
 * System.exit run this class's own main in a child JVM. That child is fed stdin with end of input,
 * and the test checks its exit status together with its merged stdout and stderr.
 */
package omp.src.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TextReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Child JVM for the cases that end with System.exit: reads an int, then a boolean, from the
     * named file, or from the console when the name is empty. */
    public static void main(String argv[]) {
        // An empty argument picks the console constructor, so one entry point serves both the file
        // cases and the console cases.
        TextReader in = argv[0].isEmpty() ? new TextReader() : new TextReader(argv[0]);
        in.readInt();
        in.readBoolean();
    }

    @Before
    public void captureOutput() { System.setOut(new PrintStream(out, true)); }

    @After
    public void restoreOutput() { System.setOut(console); }

    /**
     * Writes the text to a new temporary file and opens a reader on its path.
     */
    private TextReader file(String text) throws Exception {
        File f = folder.newFile();
        Files.writeString(f.toPath(), text);
        return new TextReader(f.getPath());
    }

    /**
     * Starts the same java binary with the same class path, running this class's main with the
     * given name. It returns the exit status, a space and the trimmed output, such as "1 Invalid
     * integer...", or "still running" if the child has not ended within 20 seconds.
     */
    private String exitOf(String name, String input) throws Exception {
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), getClass().getName(), name)
                .directory(folder.getRoot()).redirectErrorStream(true).start();
        p.getOutputStream().write(input.getBytes());
        // Closing stdin gives the child end of input once it has consumed the given text.
        p.getOutputStream().close();
        if (!p.waitFor(20, TimeUnit.SECONDS)) {
            p.destroy();
            return "still running";
        }
        String text = new String(p.getInputStream().readAllBytes()).trim();
        // The process has already ended here, so waitFor returns its exit status at once.
        return p.waitFor() + " " + text;
    }

    @Test
    public void fileInputEndsWithStatus1OnUnopenableFileOrMalformedNumber() throws Exception {
        assertEquals("1 Can't open input file 'missing', program terminated",
                exitOf("missing", ""));
        File bad = folder.newFile();
        Files.writeString(bad.toPath(), "x1 2");
        assertEquals("1 ***Failure in readInt message. Program terminated***",
                exitOf(bad.getPath(), ""));
    }

    @Test
    public void consoleInputEndsWithStatus1AtEndOfInput() throws Exception {
        assertEquals(String.format("1 Invalid integer. Try again.%n%n"
                + "***Failure in readInt message. Program terminated***"), exitOf("", "x"));
        assertEquals(String.format("1 maybe is not 'true' or 'false'. Try again%n%n"
                + "***Failure in readBoolean message. Program terminated***"),
                exitOf("", "1 maybe"));
    }

    @Test
    public void consoleInputAsksAgainOnMalformedNumbers() {
        InputStream stdin = System.in;
        // The stream is swapped in only while the reader is built, so the reader must take
        // System.in at construction. "x" and "1.2.3" are each rejected with one retry line before
        // 7 and 2.5 are accepted.
        System.setIn(new ByteArrayInputStream("x 7 1.2.3 2.5\n".getBytes()));
        TextReader in = new TextReader();
        System.setIn(stdin);
        assertEquals(7, in.readInt());
        assertEquals(2.5, in.readDouble(), 0);
        assertEquals(String.format("Invalid integer. Try again.%n"
                + "Invalid floating-point number. Try again.%n"), out.toString());
    }

    @Test
    public void readBooleanIgnoresCaseAndAsksAgainOnOtherWords() throws Exception {
        // "True" and "FALSE" are accepted regardless of case; "maybe" prints one warning and
        // reading goes on to the next word.
        TextReader in = file("True maybe FALSE");
        assertTrue(in.readBoolean());
        assertFalse(in.readBoolean());
        assertEquals(String.format("maybe is not 'true' or 'false'. Try again%n"), out.toString());
    }

    @Test
    public void readLineDropsLineEndsAndGivesEmptyAtEnd() throws Exception {
        // Both "\r\n" and "\n" are removed, and reading past the last line yields "".
        TextReader in = file("one two\r\nthree\n");
        assertEquals("one two", in.readLine());
        assertEquals("three", in.readLine());
        assertEquals("", in.readLine());
    }

    @Test
    public void readWordSkipsSpacesTabsAndLineEnds() throws Exception {
        // Non-ASCII letters stay inside a word, and once the words run out readWord returns "".
        TextReader in = file(" \tfirst  second\n\n\tthird über\nlast");
        for (String word : new String[] {"first", "second", "third", "über", "last", ""})
            assertEquals(word, in.readWord());
    }

    @Test
    public void characterReadsPeekAndUnread() throws Exception {
        // The "\r\n" pair comes back as a single '\n', and a character pushed back with unread is
        // returned by the next read.
        TextReader in = file("ab\r\nc");
        assertTrue(in.ready());
        assertEquals('a', in.read());
        assertEquals('b', in.peek());
        assertEquals('b', in.readChar());
        assertEquals('\n', in.read());
        in.unread('x');
        assertEquals('x', in.read());
        assertEquals('c', in.read());
        assertEquals((char)-1, in.peek());
        assertFalse(in.ready());
    }
}
