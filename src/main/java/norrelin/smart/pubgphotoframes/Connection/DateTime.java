/*
 * Formats the current moment as a "yyyy-MM-dd HH:mm:ss" string in the device's default time zone,
 * with hours on a 24-hour clock.
 */
package norrelin.smart.pubgphotoframes.Connection;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime
{
    public static String getCurrentDataTime()
    {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return df.format(date);
    }
}
