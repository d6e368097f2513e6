/*
 * Writes an exception's stack trace to a fixed text file. FileWriter truncates the file, so each
 * call replaces what was written before, and any write failure is silently dropped.
 */
package privatia.common.misc;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

public class log {
    public static void writeError(Exception err){
        File myFileStructure = new File("c:/temp/parafoudre_Log.txt");
        Writer writer;
        try {
            writer = new FileWriter(myFileStructure);
            err.printStackTrace(new PrintWriter(writer));
            writer.flush();
            writer.close();
        } catch (IOException e) {}
    }
}
