/*
 * Result of TranslateTask.translate: the translations by source text, or a failure.
 */
package e.h.x.h.diagnose;

import java.util.Map;

public interface TranslateCallback {

    void onTranslated(Map<String, String> translations);

    void onTranslateFailed();
}
