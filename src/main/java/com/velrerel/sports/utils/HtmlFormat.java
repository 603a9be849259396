package com.velrerel.sports.utils;

/**
 * Wraps server HTML for a WebView row: a viewport at the device width and images limited to the
 * row width with their aspect ratio kept.
 */
public class HtmlFormat {

    public static String getNewContent(String html) {
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto}</style>"
                + "</head><body>" + html + "</body></html>";
    }
}
