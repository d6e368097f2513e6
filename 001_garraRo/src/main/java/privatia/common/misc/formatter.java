/*
 * Static helpers for input masks and date parsing. createFormatter turns a mask pattern into a
 * Swing MaskFormatter and terminates the whole program on a malformed mask instead of returning.
 * getDateAsLong converts a slash-separated year/month/day string into milliseconds since the epoch
 * and uses -1 as its failure result.
 */
package privatia.common.misc;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.MaskFormatter;

public class formatter {

    public static MaskFormatter createFormatter(String s) {
        MaskFormatter maskFormatter = null;
        try {
            maskFormatter = new MaskFormatter(s);
        } catch (ParseException exc) {
            System.err.println("formatter is bad: " + exc.getMessage());
            System.exit(-1);
        }
        return maskFormatter;
    }

    public static long getDateAsLong(String sdate) {
        // Parsing uses the default time zone, so the returned value is local midnight of that day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Date date;
        try {
            date = sdf.parse(sdate);
            return date.getTime();
        } catch (ParseException ex) {
            Logger.getLogger(formatter.class.getName()).log(Level.SEVERE, null, ex);
            // Any unparsable input yields -1, after the exception has been logged at SEVERE.
            return -1;
        }
    }
}
