package unnamed;

/**
 * Replaces ligature sequences with single characters that the font maps to glyphs.
 */
public final class ArabicTextNormalizer
{
    
    private static String[] presentationForms = {
        "\uFEF5", // lam-alef with maddah above
        "\uFEF7", // lam-alef with hamza above
        "\uFEF9", // lam-alef with hamza below
        "\uFEFB", // lam-alef
        "\uF2EE", // [shadda] [dbl fatha]
        "\uFC5E", // [shadda] [dbl dhamma]
        "\uFC60", // [shadda] [fatha]
        "\uFC61", // [shadda] [dhamma]
        "\uFC62", // [shadda] [kasra]
        "\u0102", // placeholder
        "\uFDF2" }; // allah
    /**
     * Parallel to presentationForms: ligatureSequences[i] is replaced by presentationForms[i].
     */
    private static String[] ligatureSequences = {
        "\u0644\u0622", // lam-alef with maddah above
        "\u0644\u0623", // lam-alef with hamza above
        "\u0644\u0625", // lam-alef with hamza below
        "\u0644\u0627", // lam-alef
        "\u0651\u064B", // [shadda] [dbl fatha]
        "\u0651\u064C", // [shadda] [dbl dhamma]
        "\u0651\u064E", // [shadda] [fatha]
        "\u0651\u064F", // [shadda] [dhamma]
        "\u0651\u0650", // [shadda] [kasra]
        "\u06B5\u0627", // [lam with small v] [alif]
        "\u0644\u0644\u0647" // allah
    };
    public static String normalize(String inputStr)
    {
        String returnStr = inputStr;
		try
		{
	        // Every pair is replaced in table order. On any exception, the replacements made so
	        // far are kept.
	        for(int i=0; i<ligatureSequences.length; i++)
	        {
	                returnStr = replaceAll(returnStr, ligatureSequences[i], presentationForms[i]);
	        }
		}
		catch(Exception e)
		{ }
        return returnStr;
    }
    
    /**
     * Replaces non-overlapping matches from left to right; "aaa" with "aa" to "b" gives "ba".
     * matches must be non-empty, or indexOf finds it at every start and the loop never ends.
     */
    public static String replaceAll(String inputStr, String matches, String value)
    {
        StringBuffer returnStr = new StringBuffer();
        int index = inputStr.indexOf(matches), startIndex = 0;
        for(int matchLength = matches.length(); index != -1; index = inputStr.indexOf(matches, startIndex))
        {
            returnStr.append(inputStr.substring(startIndex, index)).append(value);
            startIndex = index + matchLength;
        }
        returnStr.append(inputStr.substring(startIndex, inputStr.length()));
        return returnStr.toString();
    }
}
