/*
 * The voice assistant's result under the name the public-menu screen uses (the same result).
 */
package app.common.pro.ui.speech.result;

import core.lib.app.ui.speech.result.SpeechResult;

public class SpeechDiagnoseResult extends SpeechResult {
}
