/*
 * Captures the clock once at construction as calendar fields and turns them into a Modified Julian
 * Date and Greenwich mean sidereal time. The constructor resolves the minute offset, shifts the
 * current instant back by it, and reads the fields in the device zone. getMJD and toString then
 * work only from those stored fields, while GMST is static and takes any MJD.
 */
package compass;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import henson.midp.Float;

public class UTCDate
{

    private int minutesOffset;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private static final Float secondsPerDay = new Float(86400L);
    private static final Float j2000Mjd = new Float(515445L, -1L);
    private static final Float daysPerCentury = new Float(36525L);
    private static final Float gmstConstant = new Float(2411054841L, -5L);
    private static final Float gmstLinear = new Float(8640184812866L, -6L);
    private static final Float siderealRatio = new Float(10027379093L, -10L);
    private static final Float gmstQuadratic = new Float(93104L, -6L);
    private static final Float gmstCubic = new Float(62L, -7L);

    public UTCDate(int offset)
    {
        // 32767 selects the device's own time zone
        if(offset == 32767)
            minutesOffset = TimeZone.getDefault().getRawOffset() / 60000;
        else
            minutesOffset = offset;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        // The shift is the offset times 60000 ms, so 180 moves the instant back three hours, and
        // the fields are then read in the device's zone set just above.
        calendar.setTime(new Date(System.currentTimeMillis() - minutesOffset * 60000));
        loadFields(calendar);
    }

    public int getMinutesOffset()
    {
        return minutesOffset;
    }

    public String toString()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(year);
        stringbuffer.append('-');
        stringbuffer.append(month);
        stringbuffer.append('-');
        stringbuffer.append(day);
        stringbuffer.append(' ');
        stringbuffer.append(hour);
        stringbuffer.append(':');
        // Only minutes are zero-padded, so minute 5 shows as :05, while month, day and hour print
        // without padding.
        if(minute < 10)
            stringbuffer.append('0');
        stringbuffer.append(minute);
        return stringbuffer.toString();
    }

    private void loadFields(Calendar calendar)
    {
        // MONTH is zero-based, hence +1.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
    }

    /**
     * January and February count as months 13 and 14 of the previous year. For 2000-01-01 00:00:
     * y=1999, m=13, leapDays=484, and days = 729635 - 679004 + 484 + 428 + 1 = 51544. Seconds are
     * ignored in the day fraction.
     */
    public Float getMJD()
    {
        int y = year;
        int m = month;
        if(m <= 2)
        {
            m += 12;
            y--;
        }
        int leapDays = y / 400 - y / 100 + y / 4;
        long days = y * 365L - 679004L + leapDays + 306001L * (m + 1) / 10000L + day;
        // The day fraction is hours over 24, so 18:30 gives 18.5/24, about 0.771.
        Float dayFraction = new Float(hour).Add(new Float(minute).Div(60L)).Div(24L);
        return new Float(days).Add(dayFraction);
    }

    /**
     * Returns sidereal time as an angle in radians. The polynomial gives sidereal seconds, using
     * the whole-day part for the linear term and the full MJD for the quadratic and cubic terms.
     * wrapRange then folds the seconds into one day of 86400, and 2π/86400 converts them to
     * radians, so 3600 s gives about 0.2618.
     */
    public static Float GMST(Float mjd)
    {
        // mjd0 is the start of the day, so mjd minus mjd0 is the day fraction, which the next line
        // turns into seconds.
        Float mjd0 = Float.floor(mjd);
        Float secondsOfDay = secondsPerDay.Mul(mjd.Sub(mjd0));
        Float centuries0 = mjd0.Sub(j2000Mjd).Div(daysPerCentury);
        Float centuries = mjd.Sub(j2000Mjd).Div(daysPerCentury);
        Float gmstSeconds = gmstConstant.Add(gmstLinear.Mul(centuries0)).Add(siderealRatio.Mul(secondsOfDay)).Add(gmstQuadratic.Sub(gmstCubic.Mul(centuries)).Mul(centuries).Mul(centuries));
        return Float.PImul2.Div(secondsPerDay).Mul(wrapRange(gmstSeconds, secondsPerDay));
    }

    /**
     * Keeps a value within one range by taking the fractional part of value/range: 90000 over
     * 86400 is about 1.0417, whose fraction 0.0417 gives back 3600.
     */
    private static Float wrapRange(Float value, Float range)
    {
        return range.Mul(Float.Frac(value.Div(range)));
    }
}
