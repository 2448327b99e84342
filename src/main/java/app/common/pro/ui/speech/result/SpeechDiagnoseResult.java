/* SKELETON */
package app.common.pro.ui.speech.result;

public class SpeechDiagnoseResult {
}
