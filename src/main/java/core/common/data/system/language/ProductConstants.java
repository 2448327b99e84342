/*
 * App languages (LanguageUtils.getLanguage codes) with a product rule of their own on the tools
 * page: in NO_IMMO_LANGUAGE the Euro editions offer no immobilizer tile, in CAT601S_LANGUAGE the
 * Pro5 edition offers the CAT601S tester.
 */
package core.common.data.system.language;

public class ProductConstants {

    public static final String NO_IMMO_LANGUAGE = "de";
    public static final String CAT601S_LANGUAGE = "it";
}
