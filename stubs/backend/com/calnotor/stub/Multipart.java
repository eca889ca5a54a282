// Multipart form bodies for the backend stand-in: text parts become form fields, parts with a
// filename go into the call's files (and name the file in the fields) (the app's writer puts CRLF before each boundary and one more
// after the file bytes).
package com.calnotor.stub;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {

    private Multipart() {
    }

    static void parse(String contentType, byte[] body, Map<String, String> params, Map<String, Object[]> files) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            String name = headEnd < 0 ? null : attribute(part.substring(0, headEnd), "name");
            if (name == null) {
                continue;
            }
            String filename = attribute(part.substring(0, headEnd), "filename");
            String content = trimCrlf(part.substring(headEnd + 4));
            if (filename == null) {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                files.put(name, new Object[] {filename, trimCrlf(content).getBytes(StandardCharsets.ISO_8859_1)});
                // A chosen file also shows as its field name mapped to the file name.
                if (!content.isEmpty()) {
                    params.put(name, filename);
                }
            }
        }
    }

    private static String trimCrlf(String s) {
        return s.endsWith("\r\n") ? s.substring(0, s.length() - 2) : s;
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
