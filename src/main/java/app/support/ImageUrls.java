/*
 * Parses a JSON string into medium, extraHigh and high image URLs, with valid recording whether
 * the parse succeeded.
 */
package app.support;

import java.io.Serializable;

import org.json.JSONObject;

public final class ImageUrls implements Serializable {

    public String mediumUrl;
    public String extraHighUrl;
    public String highUrl;
    public boolean valid = false;

    public ImageUrls(String urls) {

        // urls must be non-null; an empty string counts as valid with every URL left null.
        if (!urls.equals("")) {
            try {
                JSONObject o = new JSONObject(urls);
                // valid becomes true once any key is found, so a JSON object with none of the
                // three leaves it false.
                if (o.has("medium")) {
                    mediumUrl = o.getString("medium");
                    valid = true;
                }
                if (o.has("extraHigh")) {
                    extraHighUrl = o.getString("extraHigh");
                    valid = true;
                }
                if (o.has("high")) {
                    highUrl = o.getString("high");
                    valid = true;
                }
            } catch (Exception e) {
                // A parse or read failure clears valid even if an earlier key set it, while URLs
                // already read are kept.
                valid = false;
            }
        } else {
            valid = true;
        }
    }

}
