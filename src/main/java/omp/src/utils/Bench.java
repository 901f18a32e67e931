package omp.src.utils;

/** Bench: source code to evaluate performance of Java virtual machine. 
*/
public class Bench {
    public static void main(String argv[]) {

        int counter;
        int i;
        int loop, nloops; // number of times to execute loop
        long[] msecs;
        long start = 0;
        double avetime, sumtime;

        // initialize
        i = counter = 0;
        start = 0;

        nloops = 20;
        msecs = new long[nloops];
        sumtime = 0;

        for (loop = 0; loop < nloops; loop++) {

            start = System.currentTimeMillis();

            // One million increments per pass; counter is never reset, so it keeps growing across
            // all 20 passes.
            for (i = 1; i <= 1000000; i++) {
                counter = counter + 1;
                // Both operands are int, so this is integer division before widening to double.
                double d = counter / i;

            } // end inner loop doing all the work 

            // Each entry is wall-clock milliseconds for one pass, so a pass faster than the
            // clock's resolution can record 0.
            msecs[loop] = System.currentTimeMillis() - start;

            System.out.println("Elapsed time is: " + msecs[loop] + " milliseconds.");
            sumtime = sumtime + msecs[loop];

        } // end timing loop
        // The mean over all passes, e.g. a total of 300 ms over 20 passes gives 15.0.
        avetime = sumtime / nloops;
        System.out.println("Average time: " + avetime + " milliseconds.");

    } // end of main 
} // end of class
