/*
 * Wraps either standard input or a named file in a pushback reader and parses words, lines,
 * characters and numbers from it. All read methods share that one reader. readWord feeds
 * readBoolean, readInt and readDouble, and leaves the character after a word's trailing spaces
 * pushed back so the next call sees it. The rePrompting flag decides whether a bad number is
 * retried or ends the program. I/O failures print a message and exit with status 1.
 */
package omp.src.utils;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PushbackReader;

/**
 TextReader class: reads textual input
 */
public class TextReader {
    /**
     * Built without a size, so the pushback buffer holds one character; a second unread with no
     * read in between fails and ends the program.
     */
    private PushbackReader in;
    /**
     * True only for console input, where readInt and readDouble retry after a bad word instead of
     * exiting.
     */
    private boolean rePrompting;

    public TextReader() {
        in = new PushbackReader(new InputStreamReader(System.in));
        rePrompting = true;
    }

    /**
     * A file that cannot be opened ends the program with status 1 instead of throwing.
     */
    public TextReader(String inputName) {
        try {
            in = new PushbackReader(new FileReader(inputName));
            rePrompting = false;
        } catch (Exception e) {
            System.out.println("Can't open input file '" + inputName +
                    "', program terminated");
            System.exit(1);
        }
    }

    private void error(String where) {
        System.out.println("\n***Failure in " + where + " message. Program terminated***");
        System.exit(1);
    }

    /**
     * Matches case-insensitively; any other word is rejected with a message and another is read,
     * even from a file, while end of input exits.
     */
    public boolean readBoolean() {
        while (true) {
            String word = readWord();
            if (word.equalsIgnoreCase("true"))
                return true;
            else if (word.equalsIgnoreCase("false"))
                return false;
            else if (word.isEmpty())
                error("readBoolean");
            else
                System.out.println(word + " is not 'true' or 'false'. Try again");
        }
    }

    public String readLine() {
        String  line = "";
        try {
            while (true) {
                int nextInt = in.read();
                // Carriage returns are dropped, so "ab\r\n" yields "ab"; the newline is consumed
                // but not kept, and end of input returns what was gathered, possibly "".
                if (nextInt == '\r')
                    continue;
                else if (nextInt == -1 || nextInt == '\n')
                    break;
                else
                    line = line + (char)nextInt;
            }
        } catch (Exception e) {
            error("readLine");
        }
        return line;
    }

    public char readChar() { return read(); }

    public char read() {
        char ch = ' ';
        try {
            ch = (char)in.read();
            if (ch == '\r') ch = (char)in.read();
        } catch (Exception e) {
            System.out.println("Failure in call on read method, program terminated.");
            System.exit(1);
        }
        return ch;
    }

    public void unread(char ch) {
        try {
            in.unread(ch);
        } catch (Exception e) {
            error("unread");
        }
    }

    public char peek() {
        int nextInt = 0;
        try {
            nextInt = in.read();
        } catch (Exception e) {
            error("peek");
        }
        if (nextInt != -1)
            unread((char)nextInt);
        return (char)nextInt;
    }

    public String readWord() {
        String  word = "";
        int     nextInt   = 0;
        try {
            // Skips leading whitespace, newlines included, so a word may sit on a later line.
            do {
                nextInt = in.read();
            } while ((nextInt != -1 || nextInt != '\n') &&
                     Character.isWhitespace((char)nextInt));
            while ((nextInt != -1 && nextInt != '\n') &&
                    !Character.isWhitespace((char)nextInt)) {
                word = word + (char)nextInt;
                nextInt = in.read();
            }
            // Trailing spaces are eaten only up to a newline; that newline is pushed back, so
            // readLine after reading "5\n" returns "".
            while ((nextInt != -1) && (nextInt != '\n') &&
                    Character.isWhitespace((char)nextInt))  // gobble white space
                nextInt = in.read();
            // The word is "" when input ends before any non-whitespace character; the number and
            // boolean readers treat "" as end of input.
            if (nextInt != -1)
                unread((char)nextInt);
        } catch (Exception e) {
            error("readWord");
        }
        return word;
    }

    /**
     * Takes one word per attempt; on console input a bad word is discarded and another is read
     * until one parses. At end of input the program ends with exit status 1.
     */
    public int readInt() {
        int theInt = 0;
        while (true) {
            String word = readWord();
            try {
                theInt = Integer.parseInt(word);
            } catch (Exception e) {
                if (rePrompting && !word.isEmpty()) {
                    System.out.println("Invalid integer. Try again.");
                    continue;
                } else
                    error("readInt");
            }
            break;
        }
        return theInt;
    }

    public double readDouble() {
        double theDouble = 0;
        while (true) {
            // Accepts any form Double.parseDouble takes, such as "1e3" or "-0.5".
            String word = readWord();
            try {
                theDouble = Double.parseDouble(word);
            } catch (Exception e) {
                if (rePrompting && !word.isEmpty()) {
                    System.out.println("Invalid floating-point number. Try again.");
                    continue;
                } else
                    error("readDouble");
            }
            break;
        }
        return theDouble;
    }

    public boolean ready() {
        boolean okay = false;
        try {
            // Reports whether a read would not block, so false on console input does not mean the
            // input has ended.
            okay = in.ready();
        } catch (IOException e) {
            error("ready");
        }
        return okay;
    }

} // end TextReader class
