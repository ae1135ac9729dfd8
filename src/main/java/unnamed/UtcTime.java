/*
 * Accepts a 19-character text shaped like YYYY-MM-DDTHH:MM:SS and, after checking separators and
 * field ranges, keeps it unchanged in value.
 */
package unnamed;

public final class UtcTime {
    public String value = "";

    public UtcTime(String value) throws UtcTimeException {
        if (value.length() != 19) {
            throw new UtcTimeException("value length error", "UTCTime@UTCTime");
        }

        if ((value.charAt(4) != '-') || (value.charAt(7) != '-') ||
                (value.charAt(10) != 'T') || (value.charAt(13) != ':') ||
                (value.charAt(16) != ':')) {
            throw new UtcTimeException("invalid format", "UTCTime@UTCTime");
        }

        // The year digits are never parsed, and non-digit fields throw NumberFormatException, not
        // UtcTimeException.
        int month = Integer.parseInt(value.substring(5, 7));
        int date = Integer.parseInt(value.substring(8, 10));
        int hour = Integer.parseInt(value.substring(11, 13));
        int minute = Integer.parseInt(value.substring(14, 16));
        int second = Integer.parseInt(value.substring(17, 19));

        // The allowed ranges are month and day from 0, hour 0 to 24, and minute and second 0 to
        // 60.
        if ((month < 0) || (month > 12) || (date < 0) || (date > 31) ||
                (hour < 0) || (hour > 24) || (minute < 0) || (minute > 60)
                || (second < 0) || (second > 60)) {
            throw new UtcTimeException("value out of range",
                    "UTCTime@UTCTime");
        }

        this.value = value;
    }
}
