/*
 * Joins two path strings, adding or dropping one separator at the junction.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;

public class PathUtils {

    public static String joinPath(String path1, String path2){
        // TextUtils.isEmpty treats null and empty alike, so either yields the other argument
        // unchanged.
        if (TextUtils.isEmpty(path1)){
            return path2;
        }
        if (TextUtils.isEmpty(path2)){
            return path1;
        }
        char lastChar = path1.charAt(path1.length() - 1);
        char firstChar = path2.charAt(0);
        //"/path/" + "/child"
        if (lastChar == File.separatorChar && firstChar == File.separatorChar){
            return path1+path2.substring(1);
        }
        // With '/' as separator, "/a/" + "b" and "/a" + "/b" both give "/a/b".
        if(lastChar == File.separatorChar || firstChar == File.separatorChar){
            return path1+path2;
        }
        //两个都没有/的时候，需要添加上
        return path1+ File.separatorChar+path2;
    }
}
