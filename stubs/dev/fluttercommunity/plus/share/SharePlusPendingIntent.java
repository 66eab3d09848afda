// Stand-in for the share plugin's chosen-target receiver: a holds the chosen target, "" while none is known.
package dev.fluttercommunity.plus.share;

public class SharePlusPendingIntent {
    public static String a = "";
}
