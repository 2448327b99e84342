/*
 * What the voice assistant's "open <brand>" command came to: a result code (0 opened, 1 not
 * found) and a text to say.
 */
package core.lib.app.ui.speech.result;

public class SpeechResult {

    public int result;
    public String content;

    public void setResult(int result) {
        this.result = result;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
