/*
 * Returns the text after the last slash of a path, or an empty string when the path is null, empty
 * or made only of slashes.
 */
package com.drarivex.suteng.myapplication.View.multiple_images_selector.utilities;

public class StringUtils {
    public static String getLastPathSegment(final String imagePath) {
        String finalImage = "";

        // "a/b/c.jpg" splits into three parts and gives "c.jpg"; "a/b/" gives "b", because split
        // drops trailing empty parts, and "/" splits to no parts at all, so it gives "".
        if(imagePath != null && imagePath.length() != 0) {
            String[] imagePathArr = imagePath.split("/");
            if(imagePathArr.length > 0) {
                finalImage = imagePathArr[imagePathArr.length - 1];
            }
        }

        return finalImage;
    }

}
