/* SKELETON */
package core.lib.app.ui.speech.tip;

public class SpeechHelper {
}
