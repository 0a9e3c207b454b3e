/*
 * Holds the script text as it is shown. setText turns '*' separators into up to three
 * newline-separated lines, getText returns the result, and reset clears it. Each step of the split
 * is written to the debug log.
 */
package jp.co.telladex.themodelhouse;

import android.util.Log;

final class ScriptTextBuffer
{
    private static void logDebug(String message)
    {
        Log.d("debug", "debug: " + message);
    }

    /**
     * Text starts as null, so getText returns null until setText is called.
     */
    ScriptTextBuffer(TheModelHouse house)
    {
        super();
        this.house = house;
        text = null;
        lineCount = 0;
    }

    public final void reset()
    {
        text = null;
        lineCount = 0;
    }

    /**
     * The text is trimmed first, so a leading or trailing '*' next to spaces still counts. For
     * example, "a*b" gives "a\nb", and "a*" gives "a". "a*b*c*d" gives "a\nb\nc\n": the loop stops
     * after three pieces, so the remainder "d" is dropped and the trailing newline stays.
     */
    public final void setText(String scriptText)
    {
        int lineBreakLocation;
        int start = 0;
        String activeScriptText = scriptText.trim();
        String newlineDelimiter = "*";
        String newline = "\n";
        String outputString = "";
        
        // Split the script text at '*' into at most three lines
        
        for(int i = 0; i < 3; i++)
        {
            if((lineBreakLocation = activeScriptText.indexOf(newlineDelimiter, start)) == -1)
            {
                lineBreakLocation = activeScriptText.length();
            }
            
            outputString = outputString + activeScriptText.substring(start, lineBreakLocation);
            
            logDebug(activeScriptText);
            logDebug(outputString);
            
            // Stopping when the next start reaches the end keeps a final '*' from adding an empty
            // line.
            start = lineBreakLocation + 1;
            if(start >= activeScriptText.length())
            	break;
            
            outputString = outputString + newline;
        }                       
               
        text = outputString;
    }

	public final String getText()
    {
        return text;
    }

    final TheModelHouse house;
    private int lineCount;
    private String text;
}
