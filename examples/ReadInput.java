import omp.src.utils.TextReader;

/** ReadInput: reads a word, an int, a double, a boolean and the rest of the line, from the
 * file named as argument or else from the console, and prints each back.
*/
public class ReadInput {
    /**
     * A file argument skips the prompt, so only the five echoed lines are printed.
     */
    public static void main(String argv[]) {
        TextReader reader;
        if (argv.length > 0)
            reader = new TextReader(argv[0]);
        else {
            System.out.println("Type a word, an int, a double, a boolean and some text:");
            reader = new TextReader();
        }

        // Reads continue where the last stopped, so this order decides which input each value
        // takes.
        String word = reader.readWord();
        int number = reader.readInt();
        double real = reader.readDouble();
        boolean flag = reader.readBoolean();
        String rest = reader.readLine();

        System.out.println("Word: " + word);
        System.out.println("Int: " + number);
        System.out.println("Double: " + real);
        System.out.println("Boolean: " + flag);
        System.out.println("Rest of line: " + rest);
    } // end of main
} // end of class
