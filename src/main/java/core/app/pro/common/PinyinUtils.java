/*
 * Pinyin of Chinese names for the virtual-software search: the full spelling and the initials
 * (pinyin4j does the conversion; other characters are kept as they are).
 */
package core.app.pro.common;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns text into lowercase, toneless pinyin one char at a time through a shared output format.
 * Each of the four public methods ends in convert, which yields either each char's whole spelling
 * or just its first letter. A char with several readings always takes its first reading, so a word
 * with polyphonic chars can come out with the wrong reading for its context.
 */
public class PinyinUtils {

    /**
     * Shared by every call; the static block fixes its case and tone type before any conversion
     * runs.
     */
    static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    static String convert(String text, boolean initialsOnly) {
        if (text == null) {
            // Null input yields an empty string rather than throwing.
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] spellings;
            try {
                spellings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                spellings = null;
            }
            if (spellings == null || spellings.length == 0) {
                out.append(initialsOnly ? String.valueOf(c) : String.valueOf(c));
            } else {
                // Only the first reading counts, so a spelling such as "zhong" gives "zhong", or
                // "z" in initials mode.
                out.append(initialsOnly ? spellings[0].substring(0, 1) : spellings[0]);
            }
        }
        return out.toString();
    }

    public static String getFullSpelling(String text) {
        return convert(text, false);
    }

    public static String getInitials(String text) {
        return convert(text, true);
    }

    public static String toPinyin(String text) {
        return getFullSpelling(text);
    }

    public static String toPinyinInitials(String text) {
        return getInitials(text);
    }
}
