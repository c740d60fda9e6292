/*
 * Attaches a ViewTagValue to a view under the TagIds key.
 */
package ui;

import android.view.View;

public final class ViewTagKt {
    public static final void setViewTag(View $this$viewTag, ViewTagValue tag) {
        $this$viewTag.setTag(TagIds.viewTagKey, tag);
    }
}
