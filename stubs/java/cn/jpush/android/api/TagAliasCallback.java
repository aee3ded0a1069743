/* Stands in for JPush's TagAliasCallback (a push service SDK, not served by any registry): the answer to
 * setAlias, 0 meaning success. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
