package compass;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Looks airport codes up in the airports.txt resource: a line per airport with its 4-letter code
 * and its latitude and longitude in signed whole minutes.
 */
public class AirportCode {
    /**
     * Returns null when no airport has the code, an EarthPosition when one has it, and a String[]
     * of 4-letter codes when several do. A 3-letter code matches every 4-letter code ending in it.
     */
    public static Object find(Object caller, String code) {
        StringBuffer text = new StringBuffer();
        try {
            InputStream in = caller.getClass().getResourceAsStream("/compass/airports.txt");
            for (int ch = in.read(); ch != -1; ch = in.read())
                text.append((char) ch);
            in.close();
        } catch (IOException e) {
            return null;
        }

        Vector codes = new Vector();
        EarthPosition position = null;
        String data = text.toString();
        int start = 0;
        while (start < data.length()) {
            int end = data.indexOf('\n', start);
            if (end < 0)
                end = data.length();
            String entry = data.substring(start, end).trim();
            start = end + 1;
            String airport = entry.substring(0, 4);
            if (code.length() == 4 ? airport.equals(code)
                : code.length() == 3 && airport.endsWith(code)) {
                int latEnd = entry.indexOf(' ', 5);
                codes.addElement(airport);
                position = new EarthPosition(Integer.parseInt(entry.substring(5, latEnd)),
                                             Integer.parseInt(entry.substring(latEnd + 1)));
            }
        }

        if (codes.size() == 0)
            return null;
        if (codes.size() == 1)
            return position;
        String[] choices = new String[codes.size()];
        codes.copyInto(choices);
        return choices;
    }
}
