/* SKELETON */
package core.lib.app.ui.speech.result;

public class SpeechResult {
}
