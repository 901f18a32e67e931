/*
 * Checks that Bench.main writes 20 elapsed-time lines and then their average, by redirecting
 * System.out into a buffer and restoring the console even if the benchmark throws.
 */
package omp.src.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class BenchTest {
    @Test
    public void printsTwentyPassesAndTheirAverage() {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            Bench.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        // "\R" splits on any line break, so the count of 21 lines holds for both "\n" and "\r\n"
        // output.
        String[] lines = out.toString().split("\\R");
        assertEquals(21, lines.length);
        long sum = 0;
        for (int i = 0; i < 20; i++) {
            assertTrue(lines[i], lines[i].matches("Elapsed time is: \\d+ milliseconds\\."));
            // Dropping every non-digit leaves only the millisecond count, so "Elapsed time is: 12
            // milliseconds." adds 12 to the sum.
            sum += Long.parseLong(lines[i].replaceAll("\\D", ""));
        }
        // The expected text uses Java's own double formatting, so a sum of 240 must print as
        // "Average time: 12.0 milliseconds.".
        assertEquals("Average time: " + (sum / 20.0) + " milliseconds.", lines[20]);
    }
}
