package dev.fluttercommunity.plus.share;

public class SharePlusPendingIntent {
}
